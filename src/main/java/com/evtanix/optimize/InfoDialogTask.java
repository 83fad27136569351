/*
 * Runnable that parseResponse posts to the UI thread to show a one-button info dialog with the
 * zjgqbz text.
 */
package com.evtanix.optimize;

class InfoDialogTask implements Runnable {

    final RiskLevelHandler handler;
    final String message;

    InfoDialogTask(RiskLevelHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        handler.showInfoDialog(message);
    }
}
