/*
 * Copies control values from one CtrlDataMessage into the text views of an RzrqEdtz page when run.
 * Each value is looked up by id and passed through TextUtil.clean. Ids 6211 and 6212 each feed two
 * views.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;

public class EdtzFieldUpdater implements Runnable {
   final RzrqEdtz edtz;
   final CtrlDataMessage data;

   public EdtzFieldUpdater(RzrqEdtz edtz, CtrlDataMessage data) {
      this.edtz = edtz;
      this.data = data;
   }

   @Override
   public void run() {
      RzrqEdtz.getNameView(this.edtz).setText(TextUtil.clean(this.data.getCtrlContent(6211)));
      RzrqEdtz.getCountView(this.edtz).setText(TextUtil.clean(this.data.getCtrlContent(6215)));
      RzrqEdtz.getPriceView(this.edtz).setText(TextUtil.clean(this.data.getCtrlContent(6217)));
      RzrqEdtz.getAmountView(this.edtz).setText(TextUtil.clean(this.data.getCtrlContent(6218)));
      RzrqEdtz.getDateView(this.edtz).setText(TextUtil.clean(this.data.getCtrlContent(6211)));
      RzrqEdtz.getBalanceView(this.edtz).setText(TextUtil.clean(this.data.getCtrlContent(6212)));
      RzrqEdtz.getStatusView(this.edtz).setText(TextUtil.clean(this.data.getCtrlContent(6224)));
      // The result view is touched only while the detail flag is set. Newlines are removed from
      // the 6212 text, and any exception blanks the view instead of ending the run.
      if (RzrqEdtz.isDetailShown(this.edtz)) {
         try {
            RzrqEdtz.getResultView(this.edtz).setText(TextUtil.clean(this.data.getCtrlContent(6212)).replace("\n", ""));
         } catch (Exception e) {
            e.printStackTrace();
            RzrqEdtz.getResultView(this.edtz).setText("");
         }
      }

   }
}
