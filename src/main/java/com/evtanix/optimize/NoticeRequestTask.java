/*
 * Fetches notices from the view's request URL, parses them with PushMessageList and posts a UI
 * update: the titles of the notice list when messages arrive, or the fixed notice text when none
 * do.
 */
package com.evtanix.optimize;

import android.text.TextUtils;

import com.evtanix.android.component.firstpage.qs.NoticeViewPagerQs;
import com.evtanix.android.component.push.PushMessageList;

import org.json.JSONException;

public class NoticeRequestTask implements Runnable
{
    final NoticeViewPagerQs view;

    public NoticeRequestTask(NoticeViewPagerQs noticeView)
    {
        this.view = noticeView;
    }

    /**
     * run is synchronized on this task, so overlapping runs of one instance fetch one after the
     * other.
     */
    @Override
    public synchronized void run()
    {
        String content = TextUtil.requestUrl(NoticeViewPagerQs.buildUrl(view,NoticeViewPagerQs
                                                                                                  .getReqUrl(view)));
        PushMessageResponse jsonResponse = null;
        try
        {
            // A parse failure leaves jsonResponse null, which takes the same fallback as an empty
            // message list.
            jsonResponse = PushMessageList.parseJsonString(content);
        } 
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        if (jsonResponse == null || jsonResponse.getMessages() == null
                || jsonResponse.getMessages().size() == 0)
        {
            // With no messages and no configured notice text, the view is left unchanged.
            if (TextUtils.isEmpty(NoticeViewPagerQs.getNoticeText(view)) == false)
            {
                view.post(new NoticeTextSetter(this));
            }
        }
        else
        {
            // The list is stored before the setter is posted, because NoticeListTextSetter reads
            // it back from the view.
            NoticeViewPagerQs.setNoticeList(view, jsonResponse.getMessages());

            view.post(new NoticeListTextSetter(this));
            
            Logger.debug("NoticeRequestTask", "requestNotice Task, end!");
        }
    }
}
