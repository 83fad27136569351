/*
 * Holds one first-page menu entry, its title text and an int type; FirstPageMenuAdapter treats
 * type 0 as a section title.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.tianfeng.gupiaoFirstPage;

public class MenuItem2 {

    final gupiaoFirstPage page;
    public String title;
    public int type;

    public MenuItem2(gupiaoFirstPage gupiaofirstpage, String s, int i) {
        super();
        page = gupiaofirstpage;
        title = s;
        type = i;
    }
}
