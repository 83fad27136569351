/*
 * Builds and shows a two-button confirmation dialog for an RzrqEdtz page when run, from the stored
 * title and content. The ok button gets an EdtzConfirmOkListener, which sends the stored command
 * id. The cancel button gets an EdtzConfirmCancelListener, which only closes the dialog. Both
 * listeners reach the page and command through this task.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class EdtzConfirmDialogTask implements Runnable {
   final RzrqEdtz edtz;
   final String title;
   final String content;
   final int commandId;

   public EdtzConfirmDialogTask(RzrqEdtz edtz, String title, String content, int commandId) {
      this.edtz = edtz;
      this.title = title;
      this.content = content;
      this.commandId = commandId;
   }

   @Override
   public void run() {
      Dialog dialog = DialogFactory.createDialog(this.edtz.getContext(), this.title, this.content, "取消", "确定");
      Button okButton = (Button)dialog.findViewById(R.id.ok_btn);
      okButton.setOnClickListener(new EdtzConfirmOkListener(this, dialog));
      Button cancelButton = (Button)dialog.findViewById(R.id.cancel_btn);
      cancelButton.setOnClickListener(new EdtzConfirmCancelListener(this, dialog));
      dialog.show();
   }
}
