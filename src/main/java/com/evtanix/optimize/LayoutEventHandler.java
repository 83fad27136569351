package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * The keyboard came up (0): the form grows by the keyboard's height and scrolls to the account
 * row; it went down (1): the form shrinks back.
 */
public class LayoutEventHandler extends Handler {
    final WeituoLogin login;
    private int savedBottom = -1;

    public LayoutEventHandler(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            WeituoLogin.accessSetLayoutFlag(login, false);
            savedBottom = WeituoLogin.accessScrollChildTo(login,
                    WeituoLogin.accessScrollHeightWhenShowKeyboard(login), true);
            WeituoLogin.accessScrollView(login).smoothScrollTo(0,
                    WeituoLogin.accessAccountEditLayoutTopPixel(login));
        } else if (msg.what == 1) {
            WeituoLogin.accessSetLayoutFlag(login, true);
            if (savedBottom > 0) {
                WeituoLogin.accessScrollChildTo(login, savedBottom, false);
            }
        }
    }
}
