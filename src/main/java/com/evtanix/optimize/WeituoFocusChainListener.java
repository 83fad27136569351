package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;

/**
 * Focus listener that forwards each focus change to two wrapped listeners in order, so one view
 * can carry both.
 */
public class WeituoFocusChainListener implements View.OnFocusChangeListener {
    final View.OnFocusChangeListener first;
    final View.OnFocusChangeListener second;
    final WeituoStockFirstPage ownerView;

    public WeituoFocusChainListener(WeituoStockFirstPage trustView, View.OnFocusChangeListener listener1, View.OnFocusChangeListener listener2) {
        this.ownerView = trustView;
        this.first = listener1;
        this.second = listener2;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (this.first != null) {
            this.first.onFocusChange(view, hasFocus);
        }
        // The identity check stops one listener being called twice when both slots hold it; either
        // slot may be null.
        if (this.second != null && this.second != this.first) {
            this.second.onFocusChange(view, hasFocus);
        }
    }
}
