/*
 * Click handler that dismisses the dialog it was built with, or does nothing if that dialog is
 * null. It sends nothing and leaves the inputs as they are.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForW;

public class EdtzForWDismissListener implements View.OnClickListener {
   final RzrqEdtzForW owner;
   final Dialog dialog;

   public EdtzForWDismissListener(RzrqEdtzForW owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if (this.dialog != null) {
         this.dialog.dismiss();
      }

   }
}
