/*
 * Content of a dialog that binds a mobile number. The bind button checks the input and sends it as
 * request 4209/1102, and the cancel button closes the dialog. Replies reach receive, which shows
 * any notice as a toast on the UI thread and closes the dialog for every notice except id 3004.
 * setDialog must be called before any button tap or reply, because both paths dismiss through that
 * field.
 */
package com.evtanix.android.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Binds a mobile number to the user before the trade login: the number goes to the server
 * (4209/1102); the dialog closes when it is bound.
 */
public class BindMobile extends LinearLayout implements View.OnClickListener, RequestClient2 {
    /**
     * Set by setDialog and null until then.
     */
    private Dialog dialog;

    public BindMobile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.btn_bind).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            // Any view other than cancel counts as bind, because only the two buttons have this
            // listener.
            dialog.dismiss();
        } else {
            request();
        }
    }

    @Override
    public void request() {
        String mobile = ((EditText) findViewById(R.id.mobile_et)).getText().toString().trim();
        // Only the length is checked after trimming: 11 characters, whether digits or not. A
        // 10-character entry is refused with a toast and nothing is sent.
        if (mobile.length() != 11) {
            Toast.makeText(getContext(), getResources().getString(R.string.mobile_bind_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The number is sent in the request string as mobile= followed by the trimmed input.
            MiddlewareProxy.sendRequest(4209, 1102, ClientManager.getInstanceId(this), "mobile=" + mobile);
        } catch (InstanceException e) {
            // If the id lookup fails, the exception is only printed and the dialog stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void receive(final DataPacket packet) {
        // receive may run off the UI thread, so the toast and the dismiss are posted to it.
        post(new Runnable() {
            @Override
            public void run() {
                if (packet instanceof NoticeMessage) {
                    Toast.makeText(getContext(), ((NoticeMessage) packet).getContent(), Toast.LENGTH_SHORT).show();
                    // Notice 3004 leaves the dialog open with its input; any other notice closes
                    // it. Packets that are not notices do nothing.
                    if (((NoticeMessage) packet).getId() != 3004) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }
}
