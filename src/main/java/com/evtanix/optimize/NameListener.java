package com.evtanix.optimize;

/**
 * Hears when the logged-in user's name changes. A listener that is not multiable replaces the one of
 * the same license registered before it.
 */
public interface NameListener
{
    void onNameChanged(String sid, String name);

    String getUserLicense();

    boolean isMultiable();
}
