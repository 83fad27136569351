/*
 * Converts JSON text into maps of strings: parseMap handles one object, and parseList handles an
 * array whose elements are each converted the same way.
 */
package com.evtanix.optimize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into maps of text: an object's values (nested objects and arrays as their JSON
 * text), or an array of objects.
 */
public class JsonUtils {
    public static Map<String, String> parseMap(String json) throws JSONException {
        return toMap(new JSONObject(json));
    }

    public static List<Map<String, String>> parseList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < array.length(); i++) {
            // Any element that is not an object makes getJSONObject throw JSONException, which
            // aborts the whole list.
            list.add(toMap(array.getJSONObject(i)));
        }
        return list;
    }

    private static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A JSON null becomes a Java null; other values use toString, so 1.5 becomes "1.5" and
            // a nested object becomes its JSON text.
            map.put(key, object.isNull(key) ? null : object.opt(key).toString());
        }
        return map;
    }
}
