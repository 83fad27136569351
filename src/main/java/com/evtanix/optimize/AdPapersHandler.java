/*
 * Applies AdLoader's results on this handler's thread: 105 hands the loaded AdInfo list to the
 * carousel, and 106 falls back to the default image.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.hengtai.HTADViewPapers;

import java.util.ArrayList;

public class AdPapersHandler extends Handler {

    final HTADViewPapers papers;

    public AdPapersHandler(HTADViewPapers papers) {
        this.papers = papers;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 105:
                ArrayList<AdInfo> list = (ArrayList<AdInfo>) msg.obj;
                papers.setImage(list);
                break;
            case 106:
                // The default image is set only while the state is nonzero, so repeated failures
                // do not reapply it; the state is then reset to 0.
                if (HTADViewPapers.getAdState(papers) != 0) {
                    papers.setDeafaultImage();
                }
                HTADViewPapers.setAdState(papers, 0l);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
