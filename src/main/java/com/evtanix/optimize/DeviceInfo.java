package com.evtanix.optimize;

import android.content.Context;
import android.os.Build;

/**
 * This device as the login reports it, and whether its phone number was verified here.
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public boolean isPhoneVerified() {
        return SpUtil.getString(context, "_sp_phone_verify", "verified_mobile") != null;
    }

    /** The model and system of the device, as the login packet carries them. */
    public String getPhoneInfo() {
        return Build.MODEL + "," + Build.VERSION.RELEASE;
    }
}
