/*
 * Holds shared date patterns and two helpers. One turns epoch milliseconds into a date-time
 * string, and the other supplies a fixed compact date that UserDetailTask sends as a request
 * parameter.
 */
package com.evtanix.optimize;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Zero counts as no time and gives an empty string instead of the epoch date.
     */
    public static String formatDateTime(long dateTime) {
        if (dateTime == 0) {
            return "";
        }
        return dateTimeFormat.format(new Date(dateTime));
    }

    public static String getDefaultDate(){
        return "20100101";
    }

}
