package com.evtanix.optimize;

/**
 * NodeConfigFetchTask passes false for every failure, empty or unchanged result.
 */
public interface NodeConfigListener
{
    /**
     * 数据请求的回调方法。
     * @param flag 是否表示数据有更新，true表示更新了，false表示没有。
     */
    void notifyNodeConfigDataArrive(boolean flag);
}
