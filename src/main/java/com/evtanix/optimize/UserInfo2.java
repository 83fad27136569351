/*
 * An immutable pair of a poster's name and avatar address, both fixed at construction and kept as
 * given, null included.
 */
package com.evtanix.optimize;

/**
 * 论坛节点中一个发帖人：名字和头像地址。
 */
public class UserInfo2
{
    private final String name;
    private final String avatarUrl;

    public UserInfo2(String name, String avatarUrl)
    {
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getName()
    {
        return name;
    }

    public String getAvatarUrl()
    {
        return avatarUrl;
    }
}
