/*
 * Sends a middleware request with code 1 when run; JsBridge.goToMain posts it to the page.
 */
package com.evtanix.optimize;

class GoToMainRunnable implements Runnable {
    final JsBridge bridge;

    GoToMainRunnable(JsBridge bridge) {
        this.bridge = bridge;
    }
    
    @Override
    public void run() {
        MiddlewareProxy.sendRequestInfo(new Request(1));
    }
}
