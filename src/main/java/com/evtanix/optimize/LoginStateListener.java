package com.evtanix.optimize;

/**
 * Told when a trade login is done.
 */
public interface LoginStateListener {
    void onStateChanged(String account, String message, boolean loggedIn);
}
