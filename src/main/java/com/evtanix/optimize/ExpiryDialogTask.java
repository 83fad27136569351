/*
 * Runnable that parseResponse posts to the UI thread when gqbz is "2", showing the expiry dialog
 * with the response message.
 */
package com.evtanix.optimize;

class ExpiryDialogTask implements Runnable {

    final RiskLevelHandler handler;
    final String message;

    ExpiryDialogTask(RiskLevelHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        handler.showExpiryDialog(message);
    }
}
