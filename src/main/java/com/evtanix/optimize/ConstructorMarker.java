package com.evtanix.optimize;

/**
 * 用于区分构造函数的标记类
 */
public class ConstructorMarker {
}
