/*
 * Runnable that sends a trade request with id 2621 and no parameters through MiddlewareProxy each
 * time it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class RequestTask2 implements Runnable
{
    final WeituoFirstPage page;

    public RequestTask2(WeituoFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        MiddlewareProxy.sendRequestInfo((Request)(new TradeRequest(0, 2621)));
    }
}
