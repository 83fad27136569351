package com.evtanix.optimize;

class GoToMainRunnable implements Runnable {
    final JsBridge bridge;

    GoToMainRunnable(JsBridge bridge) {
        this.bridge = bridge;
    }
    
    @Override
    public void run() {
        RequestProxy.sendRequestInfo(new NavigationRequest(1));
    }
}
