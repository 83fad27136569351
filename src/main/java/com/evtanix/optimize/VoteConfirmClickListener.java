/*
 * Confirm button handler for the vote dialog. It reads fields of the selected table row and both
 * vote types into a ParamBundle and sends them as a request through MiddlewareProxy. It then
 * closes the dialog and clears the dialog-showing state.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.component.shvote.ShvoteVote;

public class VoteConfirmClickListener implements View.OnClickListener {
    final ShvoteVote vote;
    final Dialog dialog;

    public VoteConfirmClickListener(ShvoteVote shvotevote, Dialog dialog1) {
        super();
        vote = shvotevote;
        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        // With a null dialog the click sends nothing.
        if (dialog != null) {
            ParamBundle paramgroup = new ParamBundle();
            paramgroup.put(36785,
                    ShvoteVote.getTableModel(vote).getValue(ShvoteVote.getSelectedRow(vote),
                            3001));

            paramgroup.put(36789, ShvoteVote.getVoteTypeForQuery(vote));
            paramgroup.put(36790, ShvoteVote.getVoteTypeForCommit(vote));
            paramgroup.put(36788,
                    ShvoteVote.getTableModel(vote).getValue(ShvoteVote.getSelectedRow(vote),
                            2102));

            String s = ShvoteVote.getTableModel(vote).getValue(ShvoteVote.getSelectedRow(vote), 2101);

            // A blank value or the placeholder "--" is left out of the request rather than sent.
            if (!TextUtils.isEmpty(s) && !s.equals("--"))
                paramgroup.put(36793, s);
            // On the rzrq variant an extra entry under id 2016 is added.
            if (ShvoteVote.isRzrq(vote))
                paramgroup.put(2016, "rzrq");
            MiddlewareProxy.sendRequest(vote.frameid, vote.SHVOTE_VOTE,
                    ShvoteVote.getInstanceId(vote), paramgroup.toRequestString());
            // The dialog is dismissed only after sendRequest, so it stays open if building or
            // sending the request throws.
            dialog.dismiss();
            ShvoteVote.setDialogShowing(vote, false);
        }
    }
}
