/*
 * Click handler that, when its dialog is non-null, asks the RzrqEdtz page to send its request and
 * then dismisses the dialog. With a null dialog a click does nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;

public class EdtzConfirmListener implements View.OnClickListener {
   final RzrqEdtz edtz;
   final Dialog dialog;

   public EdtzConfirmListener(RzrqEdtz edtz, Dialog dialog) {
      this.edtz = edtz;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if (this.dialog != null) {
         this.edtz.request();
         this.dialog.dismiss();
      }

   }
}
