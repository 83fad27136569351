/*
 * Decides whether to show the no_security_return message on an RzrqDebtQueryPage.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class DebtQuerySecurityCheck implements Runnable {
   final RzrqDebtQueryPage page;

   public DebtQuerySecurityCheck(RzrqDebtQueryPage page) {
      this.page = page;
   }

   @Override
   public void run() {
      // The dialog appears when qsid is anything but "331", or when neither isQueryEnabled nor
      // isSecondaryEnabled holds. Because && binds before ||, qsid "331" with either flag set
      // passes silently.
      if (!new KeyValueParser(MiddlewareProxy.getPageHostRef().getActivity()).getValue("qsid").equals("331") || !RzrqDebtQueryPage.isQueryEnabled(this.page) && !RzrqDebtQueryPage.isSecondaryEnabled(this.page)) {
         this.page.showMsgDialog(0, this.page.getResources().getString(R.string.no_security_return));
      }

   }
}
