/*
 * Routes messages for an RzrqDbpTransaction page by what code to the page's static helpers or to
 * direct view updates. Codes 1, 2, 7 and 8 pass a data object on, and 3 shows the login_first
 * toast. Code 4 resets the entry form, while 5 and 6 run the clear and refresh actions. Unlisted
 * codes do nothing.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqDbpTransaction;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class DbpMessageHandler extends Handler {
   final RzrqDbpTransaction transaction;

   public DbpMessageHandler(RzrqDbpTransaction transaction) {
      this.transaction = transaction;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         // Code 1 drops any object that is not a CtrlDataMessage. Codes 2 and 7 cast without a
         // check and need the right type.
         if (message.obj instanceof CtrlDataMessage) {
            RzrqDbpTransaction.handleCtrlMessage(this.transaction, (CtrlDataMessage)message.obj);
         }
         break;
      case 2:
         RzrqDbpTransaction.handleNoticeMessage(this.transaction, (NoticeMessage)message.obj);
         break;
      case 3:
         ToastHelper.makeText(
               this.transaction.getContext(), this.transaction.getContext().getResources().getString(R.string.login_first), 4000, 1
            )
            .show();
         break;
      case 4:
         // Code 4 refills the account view from the page and blanks price, quantity, amount and
         // remark. It also sets the type view to a fixed label.
         RzrqDbpTransaction.getAccountView(this.transaction).setText(RzrqDbpTransaction.getAccountText(this.transaction));
         RzrqDbpTransaction.getPriceView(this.transaction).setText("");
         RzrqDbpTransaction.getQuantityView(this.transaction).setText("");
         RzrqDbpTransaction.getAmountView(this.transaction).setText("");
         RzrqDbpTransaction.getTypeView(this.transaction).setText("普通账户");
         RzrqDbpTransaction.getRemarkView(this.transaction).setText("");
         // With a String in obj, input is enabled and that text becomes the code. Otherwise the
         // code view is blanked and the input state is left as it was.
         if (message.obj == null || !(message.obj instanceof String)) {
            RzrqDbpTransaction.getCodeView(this.transaction).setText("");
            return;
         }

         RzrqDbpTransaction.setInputEnabled(this.transaction, true);
         RzrqDbpTransaction.getCodeView(this.transaction).setText(((String)message.obj));
         break;
      case 5:
         RzrqDbpTransaction.handleClearAction(this.transaction);
         break;
      case 6:
         RzrqDbpTransaction.handleRefreshAction(this.transaction);
         break;
      case 7:
         RzrqDbpTransaction.handleArrayMessage(this.transaction, (ArrayPacket)message.obj);
         break;
      case 8:
         // Code 8 ignores a null or non-StockInfo object.
         if (message.obj == null || !(message.obj instanceof StockInfo)) {
            return;
         }

         RzrqDbpTransaction.handleStockMessage(this.transaction, (StockInfo)message.obj);
      }

   }
}
