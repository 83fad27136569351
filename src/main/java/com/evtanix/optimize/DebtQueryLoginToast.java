/*
 * Runnable that shows the login_first resource string as a toast on the RzrqDebtQueryPage's
 * context. It goes through ToastHelper with the arguments 4000 and 1.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class DebtQueryLoginToast implements Runnable {
   final RzrqDebtQueryPage page;

   public DebtQueryLoginToast(RzrqDebtQueryPage page) {
      this.page = page;
   }

   @Override
   public void run() {
      ToastHelper.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
   }
}
