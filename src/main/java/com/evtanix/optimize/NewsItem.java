/*
 * A mutable holder whose public fields are set after construction; only the node is fixed when it
 * is created.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.TZCKZixunNodeQs;

/**
 * 投资参考资讯的一条：标题、文章地址和排序用的位置。
 */
public class NewsItem
{
    final TZCKZixunNodeQs node;
    public String title;
    public String url;
    /** 位置，小的在前 */
    public int position;

    public NewsItem(TZCKZixunNodeQs node)
    {
        this.node = node;
    }
}
