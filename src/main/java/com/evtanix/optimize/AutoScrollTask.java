/*
 * Advances the carousel by one ad, wrapping past the last one, then signals the switch handler to
 * show it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.hengtai.HTADViewPapers;

public class AutoScrollTask implements Runnable {
    final HTADViewPapers papers;
    
    private AutoScrollTask(HTADViewPapers papers) {
        this.papers = papers;
    }
    
    public AutoScrollTask (HTADViewPapers hTADViewPapers, AdPapersHandler msgHandler) {
        this(hTADViewPapers);
    }
    
    public void run() {
        // With three ads, index 2 becomes (2+1)%3 = 0; an empty list makes the modulo throw
        // ArithmeticException.
        HTADViewPapers.setCurrentIndex(papers, (HTADViewPapers.getCurrentIndex(papers) + 1) % HTADViewPapers.getAdList(papers).size());
        HTADViewPapers.getSwitchHandler(papers).obtainMessage().sendToTarget();
    }
}
