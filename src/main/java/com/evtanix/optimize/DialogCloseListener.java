/*
 * Click handler that dismisses the page's stored login dialog and then sets the page's reference
 * to it to null, so the page no longer holds that dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class DialogCloseListener implements View.OnClickListener
{
    final WeituoFirstPage page;

    public DialogCloseListener(WeituoFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        WeituoFirstPage.getLoginDialog(page).dismiss();
        WeituoFirstPage.setLoginDialog(page, (Dialog) null);
    }
}
