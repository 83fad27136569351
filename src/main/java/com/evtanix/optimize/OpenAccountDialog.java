/*
 * The private constructor, reached through create, builds the two-button dialog and wires both
 * buttons; show displays it. Cancel only closes the dialog, while OK closes it and hands the
 * callback the firstpage_jiugongge_jump_sdk_zxkf string as a title.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Asks whether to open an account (开户) now; OK hands over to the callback.
 */
public class OpenAccountDialog {
    private final Dialog dialog;
    /**
     * Read at the moment OK is tapped, so setting it after show still takes effect.
     */
    private OpenAccountCallback callback;

    private OpenAccountDialog(Context context) {
        dialog = DialogFactory.createDialog(context, context.getString(R.string.open_account_title),
                context.getString(R.string.open_account_msg), context.getString(R.string.button_cancel),
                context.getString(R.string.button_ok));
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With no callback set, OK closes the dialog just as cancel does.
                if (callback != null) {
                    // The title string is read through the dialog's own context.
                    callback.onConfirm(dialog.getContext().getString(R.string.firstpage_jiugongge_jump_sdk_zxkf));
                }
            }
        });
    }

    public static OpenAccountDialog create(Context context) {
        return new OpenAccountDialog(context);
    }

    public void setCallback(OpenAccountCallback callback) {
        this.callback = callback;
    }

    public void show() {
        dialog.show();
    }
}
