/*
 * Dispatches messages for an RzrqEdtz page by what code. Code 1 hands a CtrlDataMessage, and code
 * 2 a NoticeMessage, to the page's static handlers, casting without a check. Code 4 shows the
 * login_first toast. Other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class EdtzHandler extends Handler {
   final RzrqEdtz edtz;

   public EdtzHandler(RzrqEdtz edtz) {
      this.edtz = edtz;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         RzrqEdtz.handleCtrlMessage(this.edtz, (CtrlDataMessage)message.obj);
         break;
      case 2:
         RzrqEdtz.handleNoticeMessage(this.edtz, (NoticeMessage)message.obj);
         break;
      case 4:
         ToastHelper.makeText(
               this.edtz.getContext(), this.edtz.getContext().getResources().getString(R.string.login_first), 4000, 1
            )
            .show();
      default:
      }
   }
}
