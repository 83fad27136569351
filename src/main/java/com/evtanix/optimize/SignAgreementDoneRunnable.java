package com.evtanix.optimize;

/**
 * Posted after the OK click; sends the request for function 3902.
 */
class SignAgreementDoneRunnable implements Runnable {
    final SignAgreementOkListener owner;

    SignAgreementDoneRunnable(SignAgreementOkListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Always sends 3902 with no parameter.
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 3902));
    }
}
