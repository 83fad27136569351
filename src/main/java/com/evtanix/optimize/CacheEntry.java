package com.evtanix.optimize;

/**
 * One cached response: key is the request URL, data the body, and extra the time in milliseconds
 * until which the copy is fresh.
 */
public class CacheEntry {
    private String key;
    private String data;
    private String extra;

    /**
     * An entry for a 200 response whose Cache-Control carries a positive max-age; null for any other
     * response, which is not cached.
     */
    public static CacheEntry fromResult(String url, HttpResult<String> result) {
        if (result.getCode() != 200) return null;
        String cacheControl = result.getHeaders().getValue("Cache-Control");
        long maxAge;
        try {
            maxAge = Long.parseLong(HeaderParser.getParameter(cacheControl, "max-age", "0"));
        } catch (NumberFormatException e) {
            return null;
        }
        if (maxAge <= 0) return null;
        CacheEntry entry = new CacheEntry();
        entry.setKey(url);
        entry.setData(result.getBody());
        entry.setExtra(Long.toString(System.currentTimeMillis() + maxAge * 1000));
        return entry;
    }

    /** True when this is the copy of url and its max-age has not run out. */
    public boolean isFreshFor(String url) {
        if (key == null || !key.equals(url) || extra == null) return false;
        try {
            return System.currentTimeMillis() < Long.parseLong(extra);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
