/*
 * Redraws the WithDrawalsHKNew list, then shows the NoticeMessage content in the page's info view
 * when that content is neither null nor empty.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHKNew;

public class HkNewUpdateTask implements Runnable
{
    final WithDrawalsHKNew hk;
    final NoticeMessage info;

    public HkNewUpdateTask(WithDrawalsHKNew fragment, NoticeMessage message)
    {
        hk = fragment;
        info = message;
    }

    public void run()
    {
        WithDrawalsHKNew.getAdapter(hk).notifyDataSetChanged();
        // For example, content "abc|" shows as "abc", while null or "" leaves the info view as it
        // was.
        if (info.getContent() != null && !"".equals(info.getContent()))
        {
            // Drop the trailing character of the content before showing it
            WithDrawalsHKNew.getInfoView(hk).setText(info.getContent().substring(0, info.getContent().length() - 1));
        }
    }
}
