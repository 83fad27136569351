/*
 * Holds one post of the old home-page forum node: the poster's id, a time in seconds, a reply
 * count and the text. The fields are final and set only by the constructor, so an item never
 * changes after it is built.
 */
package com.evtanix.optimize;

/**
 * 旧版首页论坛节点（LGTNode）的一条帖子：发帖人、时间（秒）、回复数和内容。
 */
public class FirstpageListItem
{
    private final String userId;
    private final long time;
    private final int num;
    private final String content;

    public FirstpageListItem(String userId, long time, int num, String content)
    {
        this.userId = userId;
        this.time = time;
        this.num = num;
        this.content = content;
    }

    public String getUserId()
    {
        return userId;
    }

    public long getTime()
    {
        return time;
    }

    public int getNum()
    {
        return num;
    }

    public String getContent()
    {
        return content;
    }
}
