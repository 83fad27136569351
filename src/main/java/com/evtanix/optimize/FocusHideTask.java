/*
 * Runnable that focuses the given input, then hides the page's remember box and sets it checked,
 * so the box stays checked while it is gone from the layout.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.EditText;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FocusHideTask implements Runnable
{
    final WeituoFirstPage page;
    final EditText input;

    public FocusHideTask(WeituoFirstPage page, EditText input)
    {
        this.page = page;
        this.input = input;
    }

    @Override
    public void run()
    {
        input.requestFocus();
        WeituoFirstPage.getRememberCheckBox(page).setVisibility(View.GONE);
        WeituoFirstPage.getRememberCheckBox(page).setChecked(true);
    }
}
