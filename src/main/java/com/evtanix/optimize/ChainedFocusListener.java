/*
 * Focus listener that passes one focus event on to up to two other listeners, after first hiding
 * the page's soft keyboard when focus is lost.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class ChainedFocusListener implements View.OnFocusChangeListener
{
    final WeituoFirstPage page;
    final View.OnFocusChangeListener first;
    final View.OnFocusChangeListener second;

    public ChainedFocusListener(WeituoFirstPage page, View.OnFocusChangeListener first, View.OnFocusChangeListener second)
    {
        this.page = page;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // Only focus loss hides the keyboard; gaining focus leaves it as it is.
        if (!hasFocus && WeituoFirstPage.getSoftKeyboard(page) != null) {
            WeituoFirstPage.getSoftKeyboard(page).hide();
        }

        if (first != null) {
            first.onFocusChange(view, hasFocus);
        }

        // The identity check stops a listener passed as both first and second from getting the
        // same event twice.
        if (second != null && second != first) {
            second.onFocusChange(view, hasFocus);
        }

    }
}
