package com.evtanix.optimize;

import com.evtanix.android.component.huafu.ListParentPage;

/**
 * 菜单项数据
 */
public class MenuItem {
    public String title;
    public int icon;
    public int code;
    public String value;
    final ListParentPage page;

    public MenuItem(ListParentPage page) {
        this.page = page;
    }
}
