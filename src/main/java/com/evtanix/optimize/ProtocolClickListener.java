/*
 * Click handler that sends trade request 2642 with parameter 2668 unless value is exactly "1", and
 * then dismisses the dialog when there is one.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class ProtocolClickListener implements View.OnClickListener
{
    final WeituoFirstPage page;
    final String value;
    final Dialog dialog;

    public ProtocolClickListener(WeituoFirstPage page, String value, Dialog dialog)
    {
        this.page = page;
        this.value = value;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // A null value does not equal "1", so a null value also sends the request.
        if (!"1".equals(value)) {
            TradeRequest request = new TradeRequest(0, 2642);
            request.addParam(new RequestParam(5, Integer.valueOf(2668)));
            MiddlewareProxy.sendRequestInfo((Request)request);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
