/*
 * Ok-button handler for AbossConfirmDialogTask's dialog. It sends 2699 with the task's command id
 * and the page's account and code parameters. Then it closes the dialog and clears the pending and
 * busy flags, in the same way as the cancel handler.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;

class AbossConfirmOkListener implements View.OnClickListener {
   final AbossConfirmDialogTask owner;
   final Dialog dialog;

   AbossConfirmOkListener(AbossConfirmDialogTask owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      MiddlewareProxy.sendRequest(2699, this.owner.commandId, RzrqEdtzForAboss.getAccountParam(this.owner.aboss), RzrqEdtzForAboss.getCodeParam(this.owner.aboss));
      this.dialog.dismiss();
      RzrqEdtzForAboss.setPendingFlag(this.owner.aboss, false);
      RzrqEdtzForAboss.setBusyFlag(this.owner.aboss, false);
   }
}
