/*
 * Routes messages for the ShvoteVote screen on the looper of the thread that creates it. Code 1
 * hands an ArrayPacket to the screen's table handling, code 2 toasts the message object's text and
 * code 3 toasts the shvote_illegal string. Both toasts last 4000 ms, and other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.shvote.ShvoteVote;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class VoteHandler extends Handler {

    final ShvoteVote vote;

    public VoteHandler(ShvoteVote shvotevote) {
        super();
        vote = shvotevote;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                // Any obj that is not an ArrayPacket is dropped without notice.
                if ((message.obj instanceof ArrayPacket)) {
                    ShvoteVote.handleTableData(vote, (ArrayPacket) message.obj);
                }
                break;

            case 2:
                // Code 2 needs a non-null obj, because toString is called on it.
                ToastHelper.makeText(vote.getContext(), message.obj.toString(), 4000, 1).show();
                break;

            case 3:
                ToastHelper.makeText(vote.getContext(), vote.getContext().getResources().getString(R.string.shvote_illegal), 4000, 1).show();
                break;
        }
    }
}
