/*
 * Lets a request callback rewrite jump requests and retry parameters, and react to code clearing.
 */
package com.evtanix.optimize;

public interface InteractInterceptor {
    TradeRequest interceptRequest(TradeRequest request);
    ParamBundle interceptParams(ParamBundle params);
    void onClearCode();
}
