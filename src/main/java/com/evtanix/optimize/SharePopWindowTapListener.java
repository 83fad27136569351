/*
 * Follows the same steps as SharePopWindowClickListener: logs the click with the model's log key,
 * dismisses the popup dialog, then calls onShare.
 */
package com.evtanix.optimize;

import android.view.View;

class SharePopWindowTapListener implements View.OnClickListener
{
    final SharePopWindow sharePopWindow;
    
    SharePopWindowTapListener(SharePopWindow sharepopwindow)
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
