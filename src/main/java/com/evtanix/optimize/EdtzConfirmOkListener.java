/*
 * Ok-button handler for EdtzConfirmDialogTask's dialog. It sends 2699 with the task's command id
 * and the RzrqEdtz page's account and code parameters, then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;

class EdtzConfirmOkListener implements View.OnClickListener {
   final EdtzConfirmDialogTask owner;
   final Dialog dialog;

   EdtzConfirmOkListener(EdtzConfirmDialogTask owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      MiddlewareProxy.sendRequest(2699, this.owner.commandId, RzrqEdtz.getAccountParam(this.owner.edtz), RzrqEdtz.getCodeParam(this.owner.edtz));
      this.dialog.dismiss();
   }
}
