package com.evtanix.optimize;

/**
 * 弹窗管理类的单例持有类。
 */
class PopupManagerHolder
{
    /** 弹窗管理的单例。 */
    final static PopupManager INSTANCE = new PopupManager();


}
