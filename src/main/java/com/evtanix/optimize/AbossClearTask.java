/*
 * Clears the code and name text views of one RzrqEdtzForAboss when run. Nothing else on the page
 * changes.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;

public class AbossClearTask implements Runnable {
   final RzrqEdtzForAboss aboss;

   public AbossClearTask(RzrqEdtzForAboss aboss) {
      this.aboss = aboss;
   }

   @Override
   public void run() {
      RzrqEdtzForAboss.getCodeView(this.aboss).setText("");
      RzrqEdtzForAboss.getNameView(this.aboss).setText("");
   }
}
