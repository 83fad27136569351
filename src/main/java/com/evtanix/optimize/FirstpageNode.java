/*
 * Holds one home-page config node as a plain record with public fields. toString lists every
 * field, and both equals and hashCode compare that string. So two nodes whose fields all print the
 * same are equal and hash alike in sets and maps.
 */
package com.evtanix.optimize;

/**
 * 首页配置中的一个节点。两个节点的描述文本相同即为同一节点，配置集合据此去重和比较。
 */
public class FirstpageNode
{
    /** 节点图标地址 */
    public String iconUrl;
    /** 节点在首页的位置，小的在前 */
    public int position;
    /** 节点自带的内容 */
    public String data;
    public String op;
    public String sid;
    /** 节点类型，1 为入口九宫格 */
    public int tid;
    public String title;
    /** 节点内容的请求地址 */
    public String url;
    public int version;
    /** 标题栏“更多”的跳转地址 */
    public String titleUrl;
    public int startVersion;
    public int endVersion;
    public int runType;
    /** 统计 id */
    public String tjid;

    @Override
    public String toString()
    {
        return "FirstpageNode [tid=" + tid + ", sid=" + sid + ", position=" + position + ", title=" + title
                + ", url=" + url + ", iconUrl=" + iconUrl + ", titleUrl=" + titleUrl + ", op=" + op
                + ", version=" + version + ", startVersion=" + startVersion + ", endVersion=" + endVersion
                + ", runType=" + runType + ", tjid=" + tjid + ", data=" + data + "]";
    }

    @Override
    public boolean equals(Object o)
    {
        // The fields are public and can change, so a node changed after being put into a HashSet
        // or HashMap gets a new hash and can no longer be found there.
        return o instanceof FirstpageNode && toString().equals(o.toString());
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }
}
