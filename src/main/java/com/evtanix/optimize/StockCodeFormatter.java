package com.evtanix.optimize;

import java.util.Locale;

/**
 * A stock code as the app keeps it: letters in upper case (HK and other markets' codes), digits as
 * they are.
 */
public class StockCodeFormatter {

    public static String format(String code) {
        return code.toUpperCase(Locale.US);
    }
}
