package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * Shows a notice of the login page. The clearing tip (清算提示) shows once a day when the broker
 * asks so.
 */
public class ShowDialogRunnable implements Runnable {
    final WeituoLogin login;
    final CharSequence title;
    final CharSequence content;

    public ShowDialogRunnable(WeituoLogin login, CharSequence title, CharSequence content) {
        this.login = login;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        if (title != null && title.toString().equals(WeituoLogin.accessClearingTipTitle(login))) {
            if (!WeituoLogin.accessShouldShowClearingTip(login)) {
                return;
            }
            WeituoLogin.accessSaveClearingTipDate(login);
        }
        new LoginMessageDialogTask(login, title == null ? null : title.toString(),
                content == null ? null : content.toString()).run();
    }
}
