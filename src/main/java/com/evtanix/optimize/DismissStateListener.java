/*
 * Dismiss listener that clears the stock info of MiddlewareProxy's user config when no login was
 * submitted, and then hides the page's soft keyboard. The flag it reads is the one
 * ConfirmLoginListener sets before it dismisses its dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class DismissStateListener implements DialogInterface.OnDismissListener
{
    final WeituoFirstPage page;

    public DismissStateListener(WeituoFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // dialog closed without a submitted login: drop the current stock
        if (!WeituoFirstPage.isLoginSubmitted(page)) {
            HgtStockInfo stockInfo = MiddlewareProxy.getUserConfig();
            // getUserConfig may return null, and in that case nothing is cleared.
            if (stockInfo != null) {
                stockInfo.setStockInfo((StockInfo)null);
            }
        }

        if (WeituoFirstPage.getSoftKeyboard(page) != null) {
            WeituoFirstPage.getSoftKeyboard(page).hide();
        }

        dialog.dismiss();
    }
}
