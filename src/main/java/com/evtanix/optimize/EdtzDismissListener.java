/*
 * Click handler that dismisses the dialog it was built with, or does nothing if that dialog is
 * null. It sends no request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;

public class EdtzDismissListener implements View.OnClickListener {
   final RzrqEdtz edtz;
   final Dialog dialog;

   public EdtzDismissListener(RzrqEdtz edtz, Dialog dialog) {
      this.edtz = edtz;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if (this.dialog != null) {
         this.dialog.dismiss();
      }

   }
}
