/*
 * Opens the notice list screen at the current notice when the notice area is clicked. It sends a
 * TradeRequest through MiddlewareProxy, with the index and the list in a Bundle.
 */
package com.evtanix.optimize;

import android.os.Bundle;
import android.view.View;

import com.evtanix.android.component.firstpage.qs.NoticeViewPagerQs;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class NoticeClickListener implements View.OnClickListener
{
    final NoticeViewPagerQs view;

    public NoticeClickListener(NoticeViewPagerQs view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        // 配置为"-1"时不响应点击
        if("-1".equals(view.getResources().getString(R.string.notice_click)))
        {
            return;
        }
        
        // With no notices there is nothing to open, so the click is dropped.
        if (NoticeViewPagerQs.getNoticeList(view) != null
                && NoticeViewPagerQs.getNoticeList(view).size() > 0)
        {
            // An index of -1 is reset to 0 in the view itself, so the opened screen and later
            // clicks start at the first notice.
            if(NoticeViewPagerQs.getCurrentIndex(view) == -1)
            {
                NoticeViewPagerQs.setCurrentIndex(view, 0);
            }
            TradeRequest request = new TradeRequest(1, 2103);
            Bundle bundle = new Bundle();
            bundle.putInt("index", NoticeViewPagerQs.getCurrentIndex(view));
            bundle.putSerializable("list", NoticeViewPagerQs.getNoticeList(view));
            // The qs_type setting defaults to 10000 and adds needRequest only when it equals 1.
            if (MiddlewareProxy.getSettingsStoreRef().getInt("qs_type", 10000) == 1)
            {
                bundle.putBoolean("needRequest", true);
            }
            request.setParam(new RuntimeParam(12, bundle));
            MiddlewareProxy.sendRequestInfo((Request) request);
        }
    }
}
