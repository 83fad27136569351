/*
 * Runnable that parseResponse posts to the UI thread so that showDismissableDialog builds and
 * shows its dialog there, using the captured message.
 */
package com.evtanix.optimize;

class DismissableDialogTask implements Runnable {

    final RiskLevelHandler handler;
    final String message;

    DismissableDialogTask(RiskLevelHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        handler.showDismissableDialog(message);
    }
}
