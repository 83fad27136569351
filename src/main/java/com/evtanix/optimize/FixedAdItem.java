/*
 * Holds one fixed ad's image URL, jump URL and title together with its owner; the public
 * constructor does not keep the listener.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.FixedAdQs;

public class FixedAdItem
{
    final FixedAdQs owner;
    /** 下载的广告图片的地址 */
    public String imageUrl;
    public String jumpUrl;
    public String title;

    private FixedAdItem(FixedAdQs owner)
    {
        this.owner = owner;
    }

    public FixedAdItem(FixedAdQs owner, FixedAdBitmapListener listener)
    {
        this(owner);
    }

}
