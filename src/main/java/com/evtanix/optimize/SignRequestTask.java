/*
 * Runnable posted by SignConfirmListener that sends trade request 3902 through MiddlewareProxy.
 */
package com.evtanix.optimize;

class SignRequestTask implements Runnable
{
    final SignConfirmListener parent;

    SignRequestTask(SignConfirmListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        MiddlewareProxy.sendRequestInfo((Request)(new TradeRequest(0, 3902)));
    }
}
