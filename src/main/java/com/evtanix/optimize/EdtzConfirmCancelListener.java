/*
 * Cancel-button handler for EdtzConfirmDialogTask's dialog. It only dismisses the dialog; it sends
 * nothing and, unlike AbossConfirmCancelListener, resets no page flags.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class EdtzConfirmCancelListener implements View.OnClickListener {
   final EdtzConfirmDialogTask owner;
   final Dialog dialog;

   EdtzConfirmCancelListener(EdtzConfirmDialogTask owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
