/*
 * Callback that receives a node's newly arrived data as an untyped object.
 */
package com.evtanix.optimize;

/**
 * 首页节点数据更新监听
 * 
 */
public interface NodeDataListener2 {
	void notifyNodeDataArrive(Object data);
}
