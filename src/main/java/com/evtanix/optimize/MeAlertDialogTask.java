/*
 * Runnable that, when run, shows a two-button dialog on the owning page with the stored title and
 * message. The OK and Cancel labels are read from the owner's context resources.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.huafu.MeForHuaFu;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class MeAlertDialogTask implements Runnable {
    final String message;
    final MeForHuaFu ownerView;
    final String title;

    public MeAlertDialogTask(MeForHuaFu meview, String title, String message) {
        this.ownerView = meview;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // The request is not sent here; it is only handed to showDialog along with the labels.
        TradeRequest request = new TradeRequest(0, 3008);
        this.ownerView.showDialog(this.title, this.message, null, this.ownerView.getContext().getResources().getString(R.string.button_ok), this.ownerView.getContext().getResources().getString(R.string.button_cancel), request, 3, false, true);
    }
}
