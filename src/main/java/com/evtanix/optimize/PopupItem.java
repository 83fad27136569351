package com.evtanix.optimize;

/**
 * 被加入弹窗管理器队列的条目。
 */
public interface PopupItem
{
    /**
     * 显示。
     */
    public void show();

    /**
     * 弹窗条目的优先级。
     * <br/>优先级决定弹窗队列中各条目的顺序，数值越大，弹窗优先级越高。
     */
    public int getPriority();

}
