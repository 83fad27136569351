package com.evtanix.optimize;

/**
 * Reads the code and the flag bits from the header line of a quote response.
 */
public class QuoteParser {

    /**
     * Parses the first line of a quote response: field 0 is the code, field 4 holds
     * three flag characters that are combined into a bit mask and passed to the user config.
     *
     * @param jsoncontent raw response content
     * @return the parsed code, or null if parsing failed
     */
    public static String parseQuoteHeader(String jsoncontent) {
        String code = null;
        // Null or blank content yields null. A code is returned whenever the first line has at
        // least five fields, even when the flags are too short to apply.
        if (null != jsoncontent && !"".equals(jsoncontent.trim())) {
            String[] lines = jsoncontent.split("\n");
            if (lines != null && lines.length > 0) {
                String[] substring = lines[0].split("\\|");
                if (substring != null && substring.length >= 5) {
                    code = substring[0];
                    String flags = substring[4];
                    if (flags.length() > 2) {
                        int flag2 = 0;
                        // Positions 0, 1 and 2 OR in 3, 5 and 8. For example, "110" gives 7 and
                        // "111" gives 15.
                        if (flags.charAt(0) == '1') flag2 = flag2 | 3;
                        if (flags.charAt(1) == '1') flag2 = flag2 | 5;
                        if (flags.charAt(2) == '1') flag2 = flag2 | 8;
                        HgtStockInfo userConfig = MiddlewareProxy.getUserConfig();
                        if (null != userConfig) {
                            userConfig.setFlags(code, flag2);
                        }
                    }
                }
            }
        }
        return code;
    }

    /**
     * Checks that all given objects are non-null.
     *
     * @param args objects to check
     * @return true if args is non-empty and none are null
     */
    public static boolean allNonNull(Object... args) {
        // A call with no arguments returns false.
        if (null == args || args.length <= 0) return false;
        for (Object object : args) {
            if (null == object) return false;
        }
        return true;
    }
}
