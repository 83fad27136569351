/*
 * Cancel-button handler for the dialog that AbossConfirmDialogTask builds. It closes that dialog
 * and sets the page's pending and busy flags back to false. It sends no request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;

class AbossConfirmCancelListener implements View.OnClickListener {
   final AbossConfirmDialogTask owner;
   final Dialog dialog;

   AbossConfirmCancelListener(AbossConfirmDialogTask owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
      RzrqEdtzForAboss.setPendingFlag(this.owner.aboss, false);
      RzrqEdtzForAboss.setBusyFlag(this.owner.aboss, false);
   }
}
