/*
 * Runs WeiTuoChichangPersonalCapital's static fillPageViews with one capital view, one page view
 * and the value and colour grids to put on it, as a Runnable so the fill can be handed to another
 * thread's queue.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;

/**
 * Fills one currency page of the capital view, on the main thread.
 */
public class PageFillTask implements Runnable {
    final WeiTuoChichangPersonalCapital capital;
    final View pageView;
    /**
     * The constructor stores these array references without copying them, so any change made to
     * the arrays before run shows in the page.
     */
    final String[][] values;
    final int[][] colors;

    public PageFillTask(WeiTuoChichangPersonalCapital capital, View pageView, String[][] values, int[][] colors) {
        this.capital = capital;
        this.pageView = pageView;
        this.values = values;
        this.colors = colors;
    }

    @Override
    public void run() {
        WeiTuoChichangPersonalCapital.fillPageViews(capital, pageView, values, colors);
    }
}
