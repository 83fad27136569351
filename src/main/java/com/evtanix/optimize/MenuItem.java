package com.evtanix.optimize;

import com.evtanix.android.component.huafu.ListParentPage;
import com.evtanix.android.weituo.component.hkstock.HKStockQueryFirstPage;

/**
 * 菜单项数据. A ListParentPage row has a title, icon, code and value; an HKStockQueryFirstPage row
 * has a text and a type, where type 0 marks a section title and any other type is a clickable entry.
 */
public class MenuItem {
    public String title;
    public int icon;
    public int code;
    public String value;
    final ListParentPage page;
    final HKStockQueryFirstPage queryPage;
    public int type;
    public String text;

    public MenuItem(ListParentPage page) {
        this.page = page;
        this.queryPage = null;
    }

    public MenuItem(HKStockQueryFirstPage page, String text, int type) {
        this.page = null;
        this.queryPage = page;
        this.text = text;
        this.type = type;
    }
}
