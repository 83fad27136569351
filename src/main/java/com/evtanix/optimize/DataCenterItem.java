package com.evtanix.optimize;

/**
 * 数据中心节点的一项：标题、副标题、图标和跳转地址。
 */
public class DataCenterItem
{
    public String title;
    public String subTitle;
    public String iconUrl;
    public String jumpUrl;
    /** 统计 id */
    public String tjid;
    /** 按页面 id 跳转时的页面 id */
    public String webRsid;
    public String value;
    public int icon;
    public int code;
}
