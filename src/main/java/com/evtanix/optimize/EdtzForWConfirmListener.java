/*
 * Confirm handler for an RzrqEdtzForW dialog. It parses the two number inputs and scales them in
 * unit mode 1. It then builds a three-control request text holding both values and their sum and
 * sends it through request0. Finally it clears both inputs and closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForW;

public class EdtzForWConfirmListener implements View.OnClickListener {
   final RzrqEdtzForW owner;
   final Dialog dialog;

   public EdtzForWConfirmListener(RzrqEdtzForW owner, Dialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if (this.dialog != null) {
         double n6220;
         double n6214;
         try {
            // If either input is empty or not a number, the click returns early, leaving the
            // dialog open and both inputs as typed.
            n6220 = Double.parseDouble(RzrqEdtzForW.getFirstInput(this.owner).getText().toString());
            n6214 = Double.parseDouble(RzrqEdtzForW.getSecondInput(this.owner).getText().toString());
         } catch (NumberFormatException e) {
            return;
         }
         // In unit mode 1 the inputs are entered in units of ten thousand
         if (RzrqEdtzForW.getUnitMode(this.owner) == 1) {
            n6220 *= 10000.0D;
            n6214 *= 10000.0D;
         }

         // In mode 1, inputs 1.5 and 2 become 15000 and 20000. Then 6221 carries 35000, 6214
         // carries 20000 and 6220 carries 15000, each through the page's formatter.
         double n6221 = n6220 + n6214;
         String request = "ctrlcount=3\nctrlid_0=6221\nctrlvalue_0=" + RzrqEdtzForW.getFormatter(this.owner).format(n6221) + "\nctrlid_1=6214\nctrlvalue_1=" + RzrqEdtzForW.getFormatter(this.owner).format(n6214) + "\nctrlid_2=6220\nctrlvalue_2=" + RzrqEdtzForW.getFormatter(this.owner).format(n6220);
         this.owner.request0(request);
         RzrqEdtzForW.getFirstInput(this.owner).setText("");
         RzrqEdtzForW.getSecondInput(this.owner).setText("");
         this.dialog.dismiss();
      }

   }
}
