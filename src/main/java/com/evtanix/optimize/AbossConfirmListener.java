/*
 * Click handler that asks the RzrqEdtzForAboss page to send its request and then dismisses the
 * dialog. It does this only when it was built with a non-null dialog; with a null dialog a click
 * does nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;

public class AbossConfirmListener implements View.OnClickListener {
   final RzrqEdtzForAboss aboss;
   final Dialog dialog;

   public AbossConfirmListener(RzrqEdtzForAboss aboss, Dialog dialog) {
      this.aboss = aboss;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if (this.dialog != null) {
         this.aboss.request();
         this.dialog.dismiss();
      }

   }
}
