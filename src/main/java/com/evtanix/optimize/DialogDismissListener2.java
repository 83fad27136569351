/*
 * Click handler that only dismisses the dialog it was built with; WeiXinShare.showTipDialog
 * attaches it to the tip dialog's OK button.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener
{
    
    final WeiXinShare owner;
    final Dialog dialog;
    
    DialogDismissListener2(WeiXinShare weixinshare, Dialog dialog)
    {
        super();
        owner = weixinshare;
        this.dialog = dialog;
    }
    
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
