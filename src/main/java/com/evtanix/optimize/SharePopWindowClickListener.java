/*
 * On a tap in the share popup, logs a click event keyed by the popup model's log key, dismisses
 * the popup dialog and then starts the share.
 */
package com.evtanix.optimize;

import android.view.View;

class SharePopWindowClickListener implements View.OnClickListener
{
    
    final SharePopWindow sharePopWindow;
    
    SharePopWindowClickListener(SharePopWindow sharepopwindow)
    {
        super();
        sharePopWindow = sharepopwindow;
    }
    
    public void onClick(View v1)
    {
        String log = String.format(ShareStrings.clickLogFormat, new Object[] { sharePopWindow.model.getLogKey() });
        StatisticsUtil.sendEvent(log);
        sharePopWindow.dialog.dismiss();
        sharePopWindow.onShare();
    }
}
