/*
 * Runnable that shows the given text in the RzrqEdtz page's message dialog. It reaches the page
 * through the EdtzResponseReceiver that built it.
 */
package com.evtanix.optimize;

class EdtzMessageTask implements Runnable {
   final EdtzResponseReceiver owner;
   final String message;

   EdtzMessageTask(EdtzResponseReceiver owner, String message) {
      this.owner = owner;
      this.message = message;
   }

   @Override
   public void run() {
      this.owner.edtz.showMsgDialog(0, this.message);
   }
}
