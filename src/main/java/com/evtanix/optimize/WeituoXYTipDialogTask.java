package com.evtanix.optimize;

import com.evtanix.android.component.huafu.WeituoXYFirstPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Runnable that shows a message-only dialog with the guojin_fz_tip string and no title, button
 * labels or request; the type argument is -1.
 */
public class WeituoXYTipDialogTask implements Runnable {
    final WeituoXYFirstPage ownerView;

    public WeituoXYTipDialogTask(WeituoXYFirstPage weituoXYFirstPage) {
        this.ownerView = weituoXYFirstPage;
    }

    @Override
    public void run() {
        this.ownerView.showDialog(null, this.ownerView.getResources().getString(R.string.guojin_fz_tip), null, null, null, null, -1, true, true);
    }
}
