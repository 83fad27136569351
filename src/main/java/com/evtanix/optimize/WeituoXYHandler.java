package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.huafu.WeituoXYFirstPage;

/**
 * The margin home's messages, on the main thread: 1 asks the normal account to log in, 2 shows a
 * notice's text (obj), 3 shows the margin contract confirmation (obj: its ctrl data).
 */
public class WeituoXYHandler extends Handler {
    final WeituoXYFirstPage page;

    public WeituoXYHandler(WeituoXYFirstPage page, Object unused) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                WeituoXYFirstPage.openLoginDialog(page);
                break;
            case 2:
                page.showDialog(null, (String) msg.obj, null, null, null, null, -1, true, true);
                break;
            case 3:
                WeituoXYFirstPage.openHtConfirmDialog(page, (CtrlDataMessage) msg.obj);
                break;
            default:
                break;
        }
    }
}
