/*
 * Static factories for SharePopWindow: each builds a window from the share model and the context,
 * with the window type fixed by the factory that is called.
 */
package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.android.component.share.ShareHXDataModel;

public class SharePopWindowFactory
{
    
    public SharePopWindowFactory()
    {
    }
    
    /**
     * Builds window type 2 for every value of the int argument.
     */
    public static SharePopWindow createWebSharePopWindow(int i, ShareHXDataModel sharehxdatamodel, Context context)
    {
        Logger.debug("AM_SHARE", "SharePopWindowFactory createWebShowPopWindow()");
        return new SharePopWindow(sharehxdatamodel, 2, context);
    }
    
    /**
     * Builds window type 1.
     */
    public static SharePopWindow createClientSharePopWindow(ShareHXDataModel sharehxdatamodel, Context context)
    {
        Logger.debug("AM_SHARE", "SharePopWindowFactory createClientSharePopWindow");
        return new SharePopWindow(sharehxdatamodel, 1, context);
    }
}
