package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The user-information service: its addresses (from the app's settings), how its parameters are
 * encoded and its answers read, and the session events its client listens for.
 */
public class ApiConfig {
    public static final String LOGIN_URL = url(R.string.userinfo_login_url);
    public static final String USER_DETAIL_URL = url(R.string.userinfo_detail_url);
    public static final String DETAIL_URL = url(R.string.fwcp_detail_url);
    public static final String RECOMMEND_URL = url(R.string.userinfo_recommend_url);
    public static final String ID_FETCH_URL = url(R.string.userinfo_product_url);
    public static final int EVENT_SESSION_START = 1;
    public static final int EVENT_SESSION_END = 2;

    private static String url(int res) {
        return HexinApplication.getInstance().getString(res);
    }

    /** The device's time as the service's requests carry it: milliseconds since 1970. */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String encodeParam(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The service answers in plain JSON. */
    public static String decodeResponse(String response) {
        return response;
    }
}
