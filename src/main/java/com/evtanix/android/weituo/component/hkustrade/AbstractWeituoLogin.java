package com.evtanix.android.weituo.component.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.optimize.AccountManager;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.LoginMessageDialogTask;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The base of the trade login pages: the context their dialogs are built on, the bind-mobile
 * dialog, the progress of a login and what happens when its answer does not come in time.
 */
public class AbstractWeituoLogin extends RelativeLayout {
    public static Context sContext;
    private Dialog bindMobileDialog;
    private Dialog progressDialog;

    public AbstractWeituoLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
        sContext = context;
    }

    public static Dialog getBindMobileDialog(AbstractWeituoLogin login) {
        return login.bindMobileDialog;
    }

    public static void setBindMobileDialog(AbstractWeituoLogin login, Dialog dialog) {
        login.bindMobileDialog = dialog;
    }

    /** Closes the progress dialog of the login, if one shows. */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * The login got no answer in time; called on the timer's thread. The login is forgotten and
     * the user is told to try again; the page leaves the network's clients, so that a late reply
     * reaches nobody (its next request gets a new instance id).
     */
    public void onTimeout() {
        ClientManager.removeClient((RequestClient2) this);
        AccountManager.getInstance(getContext()).setLoginRequest(null);
        AccountManager.getInstance(getContext()).setLoginTime(0L);
        post(new LoginMessageDialogTask(this, getResources().getString(R.string.system_info),
                getResources().getString(R.string.weituo_login_timeout)));
    }
}
