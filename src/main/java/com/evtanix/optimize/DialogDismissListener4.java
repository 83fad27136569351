/*
 * Dismiss listener that hides whichever of the page's two keyboards, the soft keyboard and the
 * login keyboard, is present when a dialog closes. Each keyboard is null-checked on its own, so
 * either one may be absent.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class DialogDismissListener4 implements DialogInterface.OnDismissListener
{
    final WeituoFirstPage page;

    public DialogDismissListener4(WeituoFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (WeituoFirstPage.getSoftKeyboard(page) != null) {
            WeituoFirstPage.getSoftKeyboard(page).hide();
        }

        if (WeituoFirstPage.getLoginKeyboard(page) != null) {
            WeituoFirstPage.getLoginKeyboard(page).hide();
        }

    }
}
