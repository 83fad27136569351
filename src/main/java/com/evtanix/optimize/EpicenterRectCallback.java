/*
 * Gives a transition its epicenter rectangle, computed from the epicenter view's value on first
 * request and reused after that.
 */
package com.evtanix.optimize;

import android.graphics.Rect;
import android.support.v4.app.FragmentTransitionCompat21;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {
    final FragmentTransitionCompat21.EpicenterView view;

    public EpicenterRectCallback(FragmentTransitionCompat21.EpicenterView epicenterView) {
        view = epicenterView;
    }
    private Rect rect;

    @Override
    public Rect onGetEpicenter(Transition transition) {
        // Until a non-null result is cached, each call tries again; once a result is cached, later
        // changes to the epicenter are not seen.
        if (rect == null && view.epicenter != null) {
            rect = FragmentTransitionCompat21.b(view.epicenter);
        }
        return rect;
    }
}
