/*
 * Click handler that sends a TradeRequest built from 0 and command 2691 through MiddlewareProxy.
 * The clicked view and the stored page play no part in the request.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;

public class AbossQueryClickListener implements View.OnClickListener {
   final RzrqEdtzForAboss aboss;

   public AbossQueryClickListener(RzrqEdtzForAboss aboss) {
      this.aboss = aboss;
   }

   @Override
   public void onClick(View view) {
      int command = 2691;
      MiddlewareProxy.sendRequestInfo((Request)(new TradeRequest(0, command)));
   }
}
