/*
 * Writes the titles of all stored notices, joined without separators, into the default notice
 * view; NoticeRequestTask posts it to the view so it runs on the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.NoticeViewPagerQs;

import java.util.ArrayList;

class NoticeListTextSetter implements Runnable
{
    final NoticeRequestTask task;

    NoticeListTextSetter(NoticeRequestTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        StringBuilder builder = new StringBuilder();
        // Example: titles A and B give the text AB.
        for (PushMessage item : (ArrayList<PushMessage>) NoticeViewPagerQs.getNoticeList(task.view))
        {
            builder.append(item.getTitle());
        }
        NoticeViewPagerQs.getDefaultNoticeView(task.view).setText(builder.toString());
    }
}
