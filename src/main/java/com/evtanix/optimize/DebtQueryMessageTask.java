/*
 * When run, shows the RzrqDebtQueryPage's error message in its message dialog, with 0 as the first
 * argument. The message is read at run time, not when the task is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

public class DebtQueryMessageTask implements Runnable {
   final RzrqDebtQueryPage page;

   public DebtQueryMessageTask(RzrqDebtQueryPage page) {
      this.page = page;
   }

   @Override
   public void run() {
      this.page.showMsgDialog(0, RzrqDebtQueryPage.getErrorMessage(this.page));
   }
}
