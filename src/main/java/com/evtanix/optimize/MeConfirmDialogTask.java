/*
 * Runnable that shows a confirm dialog on the owning page with the stored title and message. It
 * hands the dialog a request whose target id is chosen from bizId.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.huafu.MeForHuaFu;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class MeConfirmDialogTask implements Runnable {
    final int bizId;
    final String message;
    final MeForHuaFu ownerView;
    final String title;

    public MeConfirmDialogTask(MeForHuaFu meview, int bizId, String title, String message) {
        this.ownerView = meview;
        this.bizId = bizId;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        TradeRequest request = new TradeRequest(0, 2642);
        // Param 5 maps bizId to a target: 3073 gives 2642, the same as the request's own id, while
        // any other value, for example 3001, gives 2668.
        request.addParam(new RequestParam(5, Integer.valueOf(this.bizId != 3073 ? 2668 : 2642)));
        ownerView.showDialog(title, message, null, this.ownerView.getContext().getResources().getString(R.string.button_ok), this.ownerView.getContext().getResources().getString(R.string.button_cancel), request, 2, false, true);
    }
}
