/*
 * Attaches a share intent to a menu item, reusing the item's ShareActionProvider if it has one and
 * otherwise creating one for the activity.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.Intent;
import android.view.ActionProvider;
import android.view.MenuItem;
import android.widget.ShareActionProvider;

class ShareProviderHelper {
    public static void bindShareIntent(MenuItem shareItem, Activity context, Intent shareIntent) {
        ActionProvider shareProvider = shareItem.getActionProvider();
        ShareActionProvider actionProvider;
        if (!(shareProvider instanceof ShareActionProvider)) {
            actionProvider = new ShareActionProvider(context);
        } else {
            actionProvider = (ShareActionProvider) shareProvider;
        }

        // History is kept per activity class: ".sharecompat_" followed by the fully qualified
        // class name, so each screen keeps its own share history file.
        String historyFileName = ".sharecompat_" + context.getClass().getName();
        actionProvider.setShareHistoryFileName(historyFileName);

        actionProvider.setShareIntent(shareIntent);
        // Set even when the provider was reused; a newly created provider only takes effect
        // through this call.
        shareItem.setActionProvider(actionProvider);
    }
}
