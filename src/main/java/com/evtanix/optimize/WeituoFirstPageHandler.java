/*
 * Handler that routes each message to the page by its what code. Codes 1 and 4 pass an Integer
 * payload to updateState and handleResultCode; 2 and 3 hide or show the remember view and its
 * check box; 5 passes a BinaryNetMessage to handleBinaryMessage. Any other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class WeituoFirstPageHandler extends Handler
{
    final WeituoFirstPage page;

    private WeituoFirstPageHandler(WeituoFirstPage page)
    {
        this.page = page;
    }

    public WeituoFirstPageHandler(WeituoFirstPage page, JrykDataUpdateTask task)
    {
        this(page);
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what) {
            case 1:
                // obj must be an Integer here: a null payload fails when unboxed, and any other
                // type fails at the cast; the same holds for code 4.
                WeituoFirstPage.updateState(page, ((Integer)message.obj).intValue());
                break;
            case 2:
                // Each view is null-checked on its own, so one can be present without the other.
                if (WeituoFirstPage.getRememberView(page) != null) {
                    WeituoFirstPage.getRememberView(page).setVisibility(View.GONE);
                }

                if (WeituoFirstPage.getRememberCheckBox(page) != null) {
                    WeituoFirstPage.getRememberCheckBox(page).setVisibility(View.GONE);
                }
                break;
            case 3:
                if (WeituoFirstPage.getRememberView(page) != null) {
                    WeituoFirstPage.getRememberView(page).setVisibility(View.VISIBLE);
                }

                if (WeituoFirstPage.getRememberCheckBox(page) != null) {
                    WeituoFirstPage.getRememberCheckBox(page).setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                WeituoFirstPage.handleResultCode(page, ((Integer)message.obj).intValue());
                break;
            case 5:
                // This is the last case, so it needs no break; obj must be a BinaryNetMessage or
                // the cast throws.
                WeituoFirstPage.handleBinaryMessage(page, (BinaryNetMessage)message.obj);
        }

    }
}
