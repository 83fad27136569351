/*
 * Dismiss listener for ShvoteRzrqVoteGZ dialogs; its callback takes no action, so closing the
 * dialog changes nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.shvote.ShvoteRzrqVoteGZ;

public class RzrqDismissListener implements DialogInterface.OnDismissListener {
    final ShvoteRzrqVoteGZ voteGZ;

    public RzrqDismissListener(ShvoteRzrqVoteGZ voteGZ) {
        super();
        this.voteGZ = voteGZ;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
