package com.evtanix.optimize;

class DismissRunnable implements Runnable {
    final InteractManager manager;

    DismissRunnable(InteractManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The OK button waits timeNum seconds, showing the seconds left, then opens.
        if (manager.countdown > 0) {
            manager.updateOkButton(false);
            manager.okButton.setText(manager.interactInfo.yesText + "(" + manager.countdown + ")");
            manager.countdown--;
            manager.handler.postDelayed(this, 1000);
        } else {
            manager.updateOkButton(true);
        }
    }
}
