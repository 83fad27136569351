/*
 * Holds a service center entry's title and phone number together with its owning center; the
 * public constructor keeps the center and does not store the listener.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.ServiceCenterQs;

/**
 * 服务中心的条目对象。
 */
public class ServiceCenterItem
{
    final ServiceCenterQs owner;
    /** 标题。 */
    public String title;
    /** 电话号码。 */
    public String phone;


    private ServiceCenterItem(ServiceCenterQs center)
    {
        this.owner = center;
    }

    public ServiceCenterItem(ServiceCenterQs center, ServiceCenterDismissListener listener)
    {
        this(center);
    }

}
