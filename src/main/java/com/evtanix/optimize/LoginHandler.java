package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The login page's messages, on the main thread: 0 shows the password rows the branch asks for
 * (obj: its authentication mode), 1 and 4 fill the form with the saved account, 2 shows the user's
 * account in the title line (obj), 5 picks the saved branch (arg1), 7 asks for the branches again.
 */
public class LoginHandler extends Handler {
    final WeituoLogin login;

    public LoginHandler(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                WeituoLogin.accessSetCtrlVisible(login, msg.obj);
                break;
            case 1:
            case 4:
                WeituoLogin.accessRestoreSavedAccount(login);
                break;
            case 2:
                TextView title = (TextView) login.findViewById(R.id.title_info);
                if (title != null) {
                    title.setText((String) msg.obj);
                }
                break;
            case 5:
                login.performLoginYYB(msg.arg1);
                break;
            case 7:
                login.request();
                break;
            default:
                break;
        }
    }
}
