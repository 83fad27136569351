/*
 * Runs the follow-up when a dialog of the WithDrawalsHK page closes, reading the type and the page
 * from its WithdrawDialogHolder.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;

class HkWithdrawDismissListener implements DialogInterface.OnDismissListener
{
    final WithdrawDialogHolder owner;

    HkWithdrawDismissListener(WithdrawDialogHolder owner)
    {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog)
    {
        // Only type 3008 with a non-null adapter acts. More than one row left calls refresh, while
        // 1 or 0 rows calls onWithdrawFinished.
        if ((3008 == owner.type) && (WithDrawalsHK.getAdapter(owner.hk) != null))
        {
            if (WithDrawalsHK.getAdapter(owner.hk).getCount() > 1)
            {
                WithDrawalsHK.refresh(owner.hk);
            }
            else
            {
                WithDrawalsHK.onWithdrawFinished(owner.hk);
            }
        }
    }
}
