/*
 * Click handler for a ShvoteRzrqVoteGZ dialog that dismisses the dialog given at construction;
 * with a null dialog the click has no effect.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.shvote.ShvoteRzrqVoteGZ;

public class RzrqDismissClickListener implements View.OnClickListener {
    final ShvoteRzrqVoteGZ voteGZ;
    final Dialog dialog;

    public RzrqDismissClickListener(ShvoteRzrqVoteGZ voteGZ, Dialog dialog) {
        super();
        this.voteGZ = voteGZ;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
