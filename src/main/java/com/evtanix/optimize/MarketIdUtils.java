/*
 * Resolves market ids through MiddlewareProxy's cached strings and fills them into URL templates
 * whose '^' separators become '&'.
 */
package com.evtanix.optimize;

import java.util.HashSet;
import java.util.Set;

public final class MarketIdUtils {
    private static final Set<String> marketIds = new HashSet<String>(10);

    static {
        if (!marketIds.isEmpty()) {
            marketIds.clear();
        }
        marketIds.add("17");
        marketIds.add("18");
        marketIds.add("19");
        marketIds.add("20");
        marketIds.add("33");
        marketIds.add("34");
        marketIds.add("35");
        marketIds.add("36");
        marketIds.add("145");
        marketIds.add("146");
    }

    /**
     * The id is first mapped through the cache; only a cached value equal to one of the ten listed
     * ids counts as special, and a missing cache entry gives false.
     */
    public static boolean isSpecialMarket(String marketId) {
        String cachedString = MiddlewareProxy.getCachedString(marketId);
        return marketIds.contains(cachedString);
    }

    /**
     * Converts ^ to & and fills %1$s with the cached value plus a colon, or with nothing when none
     * is cached, then fills %2$s with marketId. For example, code=%1$s%2$s^x=1 with cached value M
     * and id 17 gives code=M:17&x=1.
     */
    public static String buildMarketUrl(String replace, String marketId) {
        String hexinStyleUrl = replace.replace('^', '&');

        String stockMarket = MiddlewareProxy.getCachedString(marketId);
        if (stockMarket != null) {
            hexinStyleUrl = hexinStyleUrl.replace("%1$s", stockMarket + ":");
        } else {
            hexinStyleUrl = hexinStyleUrl.replace("%1$s", "");
        }
        if (marketId != null) {
            hexinStyleUrl = hexinStyleUrl.replace("%2$s", marketId);
        }
        Logger.log("marketId", hexinStyleUrl);
        return hexinStyleUrl;
    }

    /**
     * Same ^ conversion; when replace2 is null, %1$s is left in the result.
     */
    public static String replaceTemplate(String replace, String replace2) {
        String hexinStyleUrl = replace.replace('^', '&');
        if (replace2 != null) {
            hexinStyleUrl = hexinStyleUrl.replace("%1$s", replace2);
        }
        return hexinStyleUrl;
    }
}
