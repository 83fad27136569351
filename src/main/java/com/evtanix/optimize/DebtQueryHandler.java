/*
 * Handler tied to an RzrqDebtQueryPage whose handleMessage ignores every message, whatever its
 * what code.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

public class DebtQueryHandler extends Handler {
   final RzrqDebtQueryPage page;

   private DebtQueryHandler(RzrqDebtQueryPage page) {
      this.page = page;
   }

   /**
    * Takes a DebtQueryStartDateListener but passes only the page on to the private constructor.
    */
   public DebtQueryHandler(RzrqDebtQueryPage page, DebtQueryStartDateListener debtQueryStartDateListener) {
      this(page);
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      default:
         return;
      }
   }
}
