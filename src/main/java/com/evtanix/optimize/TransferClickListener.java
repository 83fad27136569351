package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;

/**
 * 银证转账: asks the server whether the bank-transfer agreement is signed; the capital view opens
 * the transfer page or the agreement on its answer (notice 4100).
 */
public class TransferClickListener implements View.OnClickListener {
    final WeiTuoChichangPersonalCapital capital;

    public TransferClickListener(WeiTuoChichangPersonalCapital capital) {
        this.capital = capital;
    }

    @Override
    public void onClick(View v) {
        try {
            MiddlewareProxy.sendRequest(2621, 22421, ClientManager.getInstanceId(capital), "");
        }
        catch (InstanceException e) {
            e.printStackTrace();
        }
    }
}
