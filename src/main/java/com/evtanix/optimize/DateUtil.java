package com.evtanix.optimize;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Days between today and a date given as a number yyyyMMdd.
 */
public class DateUtil {
    /** How many days from today the date is (negative when it is past); a bad date is far off. */
    public static long daysFromNow(long date) {
        try {
            Date day = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(String.valueOf(date));
            Date today = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(
                    new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
            return Math.round((day.getTime() - today.getTime()) / (24.0 * 60 * 60 * 1000));
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }
}
