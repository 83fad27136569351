package com.evtanix.optimize;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * HTTP headers. Names are case-insensitive and a name may hold several values.
 */
public class Headers {
    private final Map<String, List<String>> values = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);

    /** The values of a name, or null when it has none. */
    public List<String> getValues(String name) {
        return values.get(name);
    }

    /** Replaces every value of the name. */
    public void setValue(String name, String value) {
        List<String> list = new ArrayList<String>();
        list.add(value);
        values.put(name, list);
    }

    public void addValue(String name, String value) {
        List<String> list = values.get(name);
        if (list == null) {
            list = new ArrayList<String>();
            values.put(name, list);
        }
        list.add(value);
    }

    /** One entry per name; several values are joined with ", " as HTTP allows. */
    public Map<String, String> getMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            map.put(entry.getKey(), TextUtils.join(", ", entry.getValue()));
        }
        return map;
    }

    /** The first value of the name, or null. */
    public String getValue(String name) {
        List<String> list = values.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public String getContentType() {
        return getValue("Content-Type");
    }
}
