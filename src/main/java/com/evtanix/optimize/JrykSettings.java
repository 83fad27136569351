package com.evtanix.optimize;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * How the trading home works out today's profit (今日盈亏): whether the broker turned its own way on
 * (weituo_jryk_open), its mode (weituo_jryk_mode: 1 from today's deals, 2 not shown, 4 from the
 * first-page query), and the dates of the deals it asks for.
 */
public class JrykSettings {
    private static final JrykSettings instance = new JrykSettings();
    /** A kept reply counts for this long: a trading day while on, an hour while off. */
    private static final long VALID_ENABLED = 24L * 60 * 60 * 1000;
    private static final long VALID_DISABLED = 60L * 60 * 1000;

    public static JrykSettings getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return MiddlewareProxy.getSettingsStoreRef().getInt("weituo_jryk_open", 0) == 10000;
    }

    public int getMode() {
        return MiddlewareProxy.getSettingsStoreRef().getInt("weituo_jryk_mode", 1);
    }

    /** The date (yyyyMMdd) whose deals are asked for: today. */
    public String getCacheKey(boolean today) {
        return format(Calendar.getInstance());
    }

    /** The date asked for when today has no deals: the last working day before. */
    public String getFallbackCacheKey(boolean today) {
        Calendar day = Calendar.getInstance();
        do {
            day.add(Calendar.DAY_OF_MONTH, -1);
        } while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        return format(day);
    }

    public boolean isCacheValidWhenEnabled(long updateTime) {
        return System.currentTimeMillis() - updateTime < VALID_ENABLED;
    }

    public boolean isCacheValidWhenDisabled(long updateTime) {
        return System.currentTimeMillis() - updateTime < VALID_DISABLED;
    }

    private static String format(Calendar day) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(day.getTimeInMillis()));
    }
}
