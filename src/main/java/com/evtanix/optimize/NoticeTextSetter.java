/*
 * Copies the view's configured notice text into its default notice view; NoticeRequestTask posts
 * it when no messages arrived and that text is not empty.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.NoticeViewPagerQs;

class NoticeTextSetter implements Runnable
{
    final NoticeRequestTask task;

    NoticeTextSetter(NoticeRequestTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        NoticeViewPagerQs.getDefaultNoticeView(task.view).setText(NoticeViewPagerQs
                                                                                      .getNoticeText(task.view));
    }
}
