/*
 * Cancel button handler for the vote dialog: it dismisses the dialog and clears the vote screen's
 * dialog-showing state. The dialog is dismissed without a null check, so it must be non-null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.shvote.ShvoteVote;

public class VoteCancelClickListener implements View.OnClickListener {
    final ShvoteVote vote;
    final Dialog dialog;

    public VoteCancelClickListener(ShvoteVote shvotevote, Dialog dialog1) {
        super();
        vote = shvotevote;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ShvoteVote.setDialogShowing(vote, false);
    }
}
