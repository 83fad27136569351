/*
 * Dispatches messages for an RzrqEdtzForAboss page by their what code. Code 1 hands a
 * CtrlDataMessage, and code 2 a NoticeMessage, to the page's static handlers. Code 4 shows the
 * login_first string as a toast. Any other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class AbossHandler extends Handler {
   final RzrqEdtzForAboss aboss;

   public AbossHandler(RzrqEdtzForAboss aboss) {
      this.aboss = aboss;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         // The casts are unchecked, so obj must hold the matching type or a ClassCastException is
         // thrown.
         RzrqEdtzForAboss.handleCtrlMessage(this.aboss, (CtrlDataMessage)message.obj);
         break;
      case 2:
         RzrqEdtzForAboss.handleNoticeMessage(this.aboss, (NoticeMessage)message.obj);
         break;
      case 4:
         ToastHelper.makeText(
               this.aboss.getContext(), this.aboss.getContext().getResources().getString(R.string.login_first), 4000, 1
            )
            .show();
      default:
      }
   }
}
