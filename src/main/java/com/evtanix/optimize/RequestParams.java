package com.evtanix.optimize;

/**
 * The query of the recommendation list: the classes asked for, page, page size, kind and date.
 */
public class RequestParams {
    private final String classIds;
    private final String page;
    private final String size;
    private final String kind;
    private final String date;

    public RequestParams(String classIds, String page, String size, String kind, String date) {
        this.classIds = classIds;
        this.page = page;
        this.size = size;
        this.kind = kind;
        this.date = date;
    }

    public String toQueryString() {
        return "classids=" + classIds + "&page=" + page + "&size=" + size + "&type=" + kind + "&date=" + date;
    }
}
