/*
 * Click listener for the cancel button of the service center dialog: it only dismisses the dialog,
 * and does nothing when the dialog reference is null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.firstpage.qs.ServiceCenterQs;

/**
 * 客服中心按钮的取消点击事件。
 */
public class ServiceCenterDismissListener implements View.OnClickListener
{
    final ServiceCenterQs center;
    final Dialog dialog;

    /**
     * 构造函数，持有对话框的引用，以便管理销毁。
     * @param dialog 客服电话的对话框。
     */
    public ServiceCenterDismissListener(ServiceCenterQs center, Dialog dialog)
    {
        this.center = center;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
