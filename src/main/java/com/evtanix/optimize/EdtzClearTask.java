/*
 * Runnable that blanks the result text view of an RzrqEdtz page and changes nothing else.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;

public class EdtzClearTask implements Runnable {
   final RzrqEdtz edtz;

   public EdtzClearTask(RzrqEdtz edtz) {
      this.edtz = edtz;
   }

   @Override
   public void run() {
      RzrqEdtz.getResultView(this.edtz).setText("");
   }
}
