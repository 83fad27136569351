package com.evtanix.optimize;

/**
 * Whether the pages animate (the refresh icon's spin); the broker may turn it off.
 */
public class AnimationSwitch {
    public static boolean isEnabled() {
        return MiddlewareProxy.getSettingsStoreRef().getInt("weituo_refresh_animation", 10000) == 10000;
    }
}
