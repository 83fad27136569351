package com.evtanix.android.component.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evtanix.optimize.PageInfo;
import com.evtanix.optimize.PushMessage;
import com.evtanix.optimize.PushMessageResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The list of notices and messages on the notice page (2103), and the parser of the message lists the
 * web side sends: {"hint":..., "page":{"pageCount":n,"totalCount":n}, "messages":[{"id","title",
 * "content","time","detailUrl","author","source",...}]}.
 */
public class PushMessageList extends ListView
{
    public PushMessageList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** The messages and paging of a reply; null for an empty reply. */
    public static PushMessageResponse parseJsonString(String json) throws JSONException
    {
        if (TextUtils.isEmpty(json))
        {
            return null;
        }
        JSONObject root = new JSONObject(json);
        PushMessageResponse response = new PushMessageResponse();
        response.setHint(root.optString("hint"));
        JSONObject pageObject = root.optJSONObject("page");
        PageInfo page = new PageInfo();
        if (pageObject != null)
        {
            page.pageCount = pageObject.optInt("pageCount");
            page.totalCount = pageObject.optInt("totalCount");
        }
        response.setPage(page);
        ArrayList<PushMessage> messages = new ArrayList<PushMessage>();
        JSONArray array = root.optJSONArray("messages");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            JSONObject item = array.getJSONObject(i);
            PushMessage message = new PushMessage();
            message.setMessageId(item.optString("id"));
            message.setTitle(item.optString("title"));
            message.setContent(item.optString("content"));
            message.setTime(item.optLong("time"));
            message.setDetailUrl(item.optString("detailUrl"));
            message.setAuthor(item.optString("author"));
            message.setSource(item.optString("source"));
            messages.add(message);
        }
        response.setMessages(messages);
        return response;
    }
}
