package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;

import java.util.Hashtable;

/**
 * Shows the capital figures worked out from fresh quotes, on the main thread.
 */
public class CapitalUpdateTask implements Runnable {
    final WeiTuoChichangPersonalCapital capital;
    final Hashtable<Integer, String> data;

    public CapitalUpdateTask(WeiTuoChichangPersonalCapital capital, Hashtable<Integer, String> data) {
        this.capital = capital;
        this.data = data;
    }

    @Override
    public void run() {
        WeiTuoChichangPersonalCapital.setTextViewDataAfterRefresh(capital, data);
    }
}
