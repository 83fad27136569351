package com.evtanix.optimize;

/**
 * A cell of the Me page's grid: title, a value under it, icon and the page id it opens (0: none).
 */
public class DataCenterItem {
    public String title;
    public String value;
    public int icon;
    public int code;
}
