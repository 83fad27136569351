package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;

/**
 * Realtime capital: asks for the current page's capital again a few seconds after each reply,
 * while the view is shown.
 */
public class PageRequestTask implements Runnable {
    static final long DELAY_MS = 5000;
    final WeiTuoChichangPersonalCapital capital;

    public PageRequestTask(WeiTuoChichangPersonalCapital capital) {
        this.capital = capital;
    }

    public void request() {
        capital.postDelayed(this, DELAY_MS);
    }

    @Override
    public void run() {
        if (capital.isShown()) {
            capital.requestCurrentPageData();
        }
    }
}
