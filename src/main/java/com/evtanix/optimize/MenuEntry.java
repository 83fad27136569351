package com.evtanix.optimize;

/**
 * An entry of the trading menu: its name, icon and the function (page) id it opens.
 */
public class MenuEntry {
    public final String name;
    public final int iconRes;
    public final int pageId;
    public final boolean isNew;

    public MenuEntry(String name, int iconRes, int pageId, boolean isNew) {
        this.name = name;
        this.iconRes = iconRes;
        this.pageId = pageId;
        this.isNew = isNew;
    }
}
