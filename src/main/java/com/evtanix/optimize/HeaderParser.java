package com.evtanix.optimize;

/**
 * Reads name=value parameters out of a header value, such as charset in
 * "text/html; charset=utf-8" or max-age in "public, max-age=60".
 */
public class HeaderParser {

    /**
     * The parameter's value without quotes, or defaultValue when the header is null or has no such
     * parameter. Parameters are separated by ';' or ','; names match case-insensitively.
     */
    public static String getParameter(String headerValue, String name, String defaultValue) {
        if (headerValue == null) return defaultValue;
        for (String part : headerValue.split("[;,]")) {
            int equals = part.indexOf('=');
            if (equals < 0) continue;
            if (part.substring(0, equals).trim().equalsIgnoreCase(name)) {
                String value = part.substring(equals + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return defaultValue;
    }
}
