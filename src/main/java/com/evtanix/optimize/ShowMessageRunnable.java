/*
 * Shows an alert on the vote screen's context with the revise-notice title, the stored message and
 * a single positive button that dismisses it. Android dialogs must be shown from the UI thread, so
 * run has to execute there.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.shvote.ShvoteVote;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class ShowMessageRunnable implements Runnable {
    final ShvoteVote vote;
    final String message;

    public ShowMessageRunnable(ShvoteVote vote, String message) {
        super();
        this.vote = vote;
        this.message = message;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(this.vote.getContext()).setTitle(this.vote.getResources().getString(R.string.revise_notice)).setMessage(this.message).setPositiveButton("\u786e\u5b9a", new MessageDialogClickListener(this)).create().show();
    }
}
