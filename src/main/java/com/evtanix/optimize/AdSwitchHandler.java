/*
 * Moves the carousel to the index that AutoScrollTask already stored; every message, whatever its
 * code, triggers the same move.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.hengtai.HTADViewPapers;

public class AdSwitchHandler extends Handler {

    final HTADViewPapers papers;

    public AdSwitchHandler(HTADViewPapers papers) {
        this.papers = papers;
    }

    @Override
    public void handleMessage(Message msg) {
        papers.setCurrentItem(HTADViewPapers.getCurrentIndex(papers));
    }
}
