/*
 * Click handler for an RzrqDebtQueryPage dialog. It dismisses the dialog given at construction, or
 * does nothing when that dialog is null; the page itself is not changed.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

public class DebtQueryDismissListener implements View.OnClickListener {
   final RzrqDebtQueryPage page;
   final Dialog dialog;

   public DebtQueryDismissListener(RzrqDebtQueryPage page, Dialog dialog) {
      this.page = page;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if (this.dialog != null) {
         this.dialog.dismiss();
      }

   }
}
