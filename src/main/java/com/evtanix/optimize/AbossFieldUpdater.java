/*
 * Copies the fields of one CtrlDataMessage into the text views of an RzrqEdtzForAboss page when
 * run. Each value is fetched by control id with getCtrlContent and passed through TextUtil.clean
 * before setText. The page's mode flag picks one of two view sets: seven detail views, or eight
 * field views. With the field views, four secondary views are also filled when a second flag
 * allows it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;

public class AbossFieldUpdater implements Runnable {
   final RzrqEdtzForAboss aboss;
   final CtrlDataMessage data;

   public AbossFieldUpdater(RzrqEdtzForAboss aboss, CtrlDataMessage data) {
      this.aboss = aboss;
      this.data = data;
   }

   @Override
   public void run() {
      // A mode flag of exactly 10000 fills only detail views 1 to 7, from ids 6214, 6211, 6215,
      // 6222, 6223, 6220 and 6221 in that order. No field or secondary view is touched.
      if (RzrqEdtzForAboss.getModeFlag(this.aboss) == 10000) {
         RzrqEdtzForAboss.getDetailView1(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6214)));
         RzrqEdtzForAboss.getDetailView2(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6211)));
         RzrqEdtzForAboss.getDetailView3(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6215)));
         RzrqEdtzForAboss.getDetailView4(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6222)));
         RzrqEdtzForAboss.getDetailView5(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6223)));
         RzrqEdtzForAboss.getDetailView6(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6220)));
         RzrqEdtzForAboss.getDetailView7(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6221)));
      } else {
         // Secondary views are refreshed only when the secondary flag is also 10000. Otherwise
         // they keep their earlier text while the field views below still update.
         if (RzrqEdtzForAboss.getSecondaryModeFlag(this.aboss) == 10000) {
            RzrqEdtzForAboss.getSecondaryView1(this.aboss)
               .setText(TextUtil.clean(this.data.getCtrlContent(6214)));
            RzrqEdtzForAboss.getSecondaryView2(this.aboss)
               .setText(TextUtil.clean(this.data.getCtrlContent(6211)));
            RzrqEdtzForAboss.getSecondaryView3(this.aboss)
               .setText(TextUtil.clean(this.data.getCtrlContent(6212)));
            RzrqEdtzForAboss.getSecondaryView4(this.aboss)
               .setText(TextUtil.clean(this.data.getCtrlContent(6223)));
         }

         // Field views 1 to 8 are filled on every pass through this branch. Ids 6211, 6212 and
         // 6214 also feed secondary views, so one message can put the same value in two places.
         RzrqEdtzForAboss.getFieldView1(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6211)));
         RzrqEdtzForAboss.getFieldView2(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6212)));
         RzrqEdtzForAboss.getFieldView3(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6214)));
         RzrqEdtzForAboss.getFieldView4(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6216)));
         RzrqEdtzForAboss.getFieldView5(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6215)));
         RzrqEdtzForAboss.getFieldView6(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6219)));
         RzrqEdtzForAboss.getFieldView7(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6217)));
         RzrqEdtzForAboss.getFieldView8(this.aboss).setText(TextUtil.clean(this.data.getCtrlContent(6218)));
      }

   }
}
