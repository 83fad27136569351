/*
 * Dialog button handler for the vote screen; every click dismisses the dialog that raised it,
 * whichever button was pressed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.shvote.ShvoteVote;

public class VoteDialogClickListener implements DialogInterface.OnClickListener {
    final ShvoteVote vote;

    public VoteDialogClickListener(ShvoteVote shvotevote) {
        super();
        vote = shvotevote;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
