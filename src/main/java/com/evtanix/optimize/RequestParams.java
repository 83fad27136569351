package com.evtanix.optimize;

/**
 * The query of the recommendation list: the classes asked for, page, page size, kind and date; and
 * one item of that list: its class, title and time (milliseconds; 0 when it has none).
 */
public class RequestParams {
    private final String classIds;
    private final String page;
    private final String size;
    private final String kind;
    private final String date;
    private String title;
    private long time;

    public RequestParams(String classIds, String page, String size, String kind, String date) {
        this.classIds = classIds;
        this.page = page;
        this.size = size;
        this.kind = kind;
        this.date = date;
    }

    /** One item of the list. */
    public RequestParams(String classId, String title, long time) {
        this(classId, null, null, null, null);
        this.title = title;
        this.time = time;
    }

    public String getClassId() {
        return classIds;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public String toQueryString() {
        return "classids=" + classIds + "&page=" + page + "&size=" + size + "&type=" + kind + "&date=" + date;
    }
}
