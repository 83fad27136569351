/*
 * Runnable that sets the text of the page's field view to the placeholder "--" through the page's
 * static setter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class ClearFieldTask implements Runnable
{
    final WeituoFirstPage page;

    public ClearFieldTask(WeituoFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        WeituoFirstPage.setFieldText(page, WeituoFirstPage.getFieldView(page), "--");
    }
}
