package com.evtanix.optimize;

/**
 * Hears when the session changes and when the user's details have been loaded.
 */
public interface SessionListener
{
    void onSidChanged(String sid, String name);

    void onLoadUserInfoFinish();
}
