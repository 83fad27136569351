/*
 * Holds an entry's data in public fields with no logic; EntryComparator reads position, and
 * EntryListGridAdapter reads title and iconUrl.
 */
package com.evtanix.optimize;

/**
 * 首页入口九宫格的一个入口：标题、图标、跳转地址，以及排序用的位置。
 */
public class EntryListLabel
{
    public String title;
    /** 入口图标地址 */
    public String iconUrl;
    /** 入口角标图片地址 */
    public String picUrl;
    /** 点击后的跳转地址 */
    public String jumpUrl;
    /** 入口的位置，小的在前 */
    public int position;
    public int version;
    public int startVersion;
    public int endVersion;
    /** 统计 id */
    public String tjid;
}
