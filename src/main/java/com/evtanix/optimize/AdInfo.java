/*
 * Holds one ad entry, and builds a list of entries from JSON array text in which each element is
 * an object with LOCATION, IMAGEPATH and URL keys.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AdInfo {

    public String location;
    public String url;
    public String imageUrl;
    public int width = 90;
    public int height = 90;
    
    /**
     * Returns null when parsing throws JSONException, so callers must handle null as well as an
     * empty list.
     */
    public static ArrayList<AdInfo> parseList(String content) {
        List list;
        ArrayList<AdInfo> result = null;
        try {
            list = JsonUtils.parseList(content);
            int len = list.size();
            if (len < 0) {
                throw new JSONException(content);
            }
            result = new ArrayList<AdInfo>(len);
            for (int i = 0; i < len; i++) {
                AdInfo ad = new AdInfo();
                ad.location = (String) ((Map) list.get(i)).get("LOCATION");
                // The image path is relative: the app's configured base string resource is put in
                // front of it to form the full image URL.
                ad.imageUrl = HexinApplication.getInstance().getString(R.string.ht_ad_image_base) + (String) ((Map) list.get(i)).get("IMAGEPATH");
                ad.url = (String) ((Map) list.get(i)).get("URL");
                result.add(ad);
            }
        } catch (JSONException e) {
            Logger.error("HTProductInfo", "广告数据读取出错");
        }
        return result;
    }
}
