/*
 * Click handler that dismisses the dialog it was built with, or does nothing if that dialog is
 * null. It sends no request and changes no page flags.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;

public class AbossDismissListener implements View.OnClickListener {
   final RzrqEdtzForAboss aboss;
   final Dialog dialog;

   public AbossDismissListener(RzrqEdtzForAboss aboss, Dialog dialog) {
      this.aboss = aboss;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if (this.dialog != null) {
         this.dialog.dismiss();
      }

   }
}
