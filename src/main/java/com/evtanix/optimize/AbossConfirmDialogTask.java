/*
 * Builds and shows a two-button confirmation dialog for an RzrqEdtzForAboss page when run, using
 * the stored title and content. The ok button gets an AbossConfirmOkListener, which sends the
 * stored command id. The cancel button gets an AbossConfirmCancelListener. Both listeners read the
 * page and command back through this task, and both clear the page's pending and busy flags.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class AbossConfirmDialogTask implements Runnable {
   final RzrqEdtzForAboss aboss;
   final String title;
   final String content;
   final int commandId;

   public AbossConfirmDialogTask(RzrqEdtzForAboss aboss, String title, String content, int commandId) {
      this.aboss = aboss;
      this.title = title;
      this.content = content;
      this.commandId = commandId;
   }

   @Override
   public void run() {
      Dialog dialog = DialogFactory.createDialog(this.aboss.getContext(), this.title, this.content, "取消", "确定");
      Button okButton = (Button)dialog.findViewById(R.id.ok_btn);
      okButton.setOnClickListener(new AbossConfirmOkListener(this, dialog));
      Button cancelButton = (Button)dialog.findViewById(R.id.cancel_btn);
      cancelButton.setOnClickListener(new AbossConfirmCancelListener(this, dialog));
      dialog.show();
   }
}
