/*
 * Click listener for the service center dial button: it opens the system dialer with the
 * configured number filled in, then closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evtanix.android.component.firstpage.qs.ServiceCenterQs;

/**
 * 客服中心“拨打电话”按钮的点击监听类。
 */
public class DialPhoneClickListener implements View.OnClickListener
{
    final ServiceCenterQs center;
    final Dialog dialog;
    final String phoneNumber;

    /**
     * 构造函数，持有对话框的引用以便于管理销毁。
     * @param dialog 客服电话的对话框
     * @param phoneNumber 客服电话号码
     */
    public DialPhoneClickListener(ServiceCenterQs center, Dialog dialog, String phoneNumber)
    {
        this.center = center;
        this.dialog = dialog;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v)
    {
        // A null dialog makes the whole click a no-op, and the dialer does not open either.
        if (dialog != null)
        {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL with a tel: URI shows the number in the dialer without placing the call.
            intent.setData(Uri.parse("tel:" + phoneNumber));
            MiddlewareProxy.getHexinActivity().startActivity(intent);
            dialog.dismiss();
        }
    }
}
