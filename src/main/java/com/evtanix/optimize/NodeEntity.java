/*
 * Copies the fields of one FirstpageNode when it is built, so later changes to the node are not
 * seen; itemCount stays 0 unless the caller sets it.
 */
package com.evtanix.optimize;

/**
 * 交给首页节点视图的节点数据，取自首页配置中的一个节点。
 */
public class NodeEntity
{
    /** 统计用的节点 id（配置中的 tjid） */
    public String id;
    public String title;
    /** 节点内容的请求地址 */
    public String url;
    public String iconUrl;
    /** 节点自带的内容（配置中的 data） */
    public String content;
    /** 节点标题栏“更多”的跳转地址（配置中的 titleurl） */
    public String linkUrl;
    /** 内容的项数，0 表示由内容自己数 */
    public int itemCount;

    public NodeEntity(FirstpageNode node)
    {
        id = node.tjid;
        title = node.title;
        url = node.url;
        iconUrl = node.iconUrl;
        content = node.data;
        linkUrl = node.titleUrl;
    }
}
