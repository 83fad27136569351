/*
 * Receives packets for an RzrqEdtz page and sends its request with 3846, 20047 and the receiver's
 * parameters. Only NoticeMessage packets are handled. Their content is Base64-decoded as GB2312
 * text and posted to the page for a message dialog.
 */
package com.evtanix.optimize;

import android.text.TextUtils;
import android.util.Base64;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;

public class EdtzResponseReceiver extends ReceiverBase {
   final RzrqEdtz edtz;

   public EdtzResponseReceiver(RzrqEdtz edtz) {
      this.edtz = edtz;
   }

   @Override
   public void receive(DataPacket packet) {
      if (packet instanceof NoticeMessage) {
         String content = ((NoticeMessage)packet).getContent();
         if (!TextUtils.isEmpty(content)) {
            try {
               // URL-encoded padding is restored before decoding the GB2312 text
               if (content.endsWith("%3d")) {
                  content = content.replace("%3d", "=");
               }

               // replace changes every %3d, and flag 0 is Base64.DEFAULT. If decoding fails, the
               // text shown is the content as it stood when the exception was thrown.
               byte[] decoded = Base64.decode(content, 0);
               content = new String(decoded, "gb2312");
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // Empty or null content skips decoding but is still posted, so the dialog appears either
         // way.
         this.edtz.post(new EdtzMessageTask(this, content));
      }
   }

   @Override
   public void request() {
      MiddlewareProxy.sendRequest(3846, 20047, this.getParams(), "");
   }
}
