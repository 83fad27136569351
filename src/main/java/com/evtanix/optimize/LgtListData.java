/*
 * Parses forum JSON into a post list and a map from user id to name and avatar, so each post can
 * be shown with its poster. parse builds a new object and fills users before items. It returns
 * null for empty text or for any JSON error, and in that case drops whatever it had already read.
 */
package com.evtanix.optimize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 论坛节点的内容：帖子列表和发帖人，取自 {"users":[{"userid","name","avatar"}],
 * "items":[{"userid","time","num","content"}]}。
 */
public class LgtListData
{
    private final ArrayList<FirstpageListItem> items = new ArrayList<FirstpageListItem>();
    private final HashMap<String, UserInfo2> users = new HashMap<String, UserInfo2>();

    /** 内容为空或格式不对时为 null。 */
    public static LgtListData parse(String json)
    {
        if (json == null || json.length() == 0)
        {
            return null;
        }
        LgtListData data = new LgtListData();
        try
        {
            JSONObject root = new JSONObject(json);
            JSONArray users = root.optJSONArray("users");
            // A missing array makes optJSONArray return null, and the loop condition then skips
            // it, so an object with no users or no items still parses.
            for (int i = 0; users != null && i < users.length(); i++)
            {
                JSONObject user = users.getJSONObject(i);
                // When a user id repeats, the later entry replaces the earlier one.
                data.users.put(user.optString("userid"), new UserInfo2(user.optString("name"), user.optString("avatar")));
            }
            JSONArray items = root.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++)
            {
                JSONObject item = items.getJSONObject(i);
                // A missing time or num becomes 0 through optLong and optInt rather than failing
                // the parse.
                data.items.add(new FirstpageListItem(item.optString("userid"), item.optLong("time"), item.optInt("num"),
                        item.optString("content")));
            }
        }
        catch (JSONException e)
        {
            // A bad document, or an array element that is not an object, ends here, so a partly
            // filled result is never returned.
            e.printStackTrace();
            return null;
        }
        return data;
    }

    public ArrayList<FirstpageListItem> getItems()
    {
        return items;
    }

    public UserInfo2 getUserInfo(String userId)
    {
        return users.get(userId);
    }

    /** 发帖人的名字；不认识的发帖人显示其 id。 */
    public String getUserName(String userId)
    {
        UserInfo2 user = users.get(userId);
        // An unknown poster falls back to the raw id: id "u7" with no entry in users shows as
        // "u7".
        return user == null ? userId : user.getName();
    }
}
