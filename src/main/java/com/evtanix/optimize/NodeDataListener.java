package com.evtanix.optimize;

/**
 * 请求数据成功后的回调接口。
 *
 */
public interface NodeDataListener
{
    /**
     * 请求数据获取完成之后的回调函数。
     */
    void notifyNodeDataArrive(Object obj);
}
