package com.evtanix.optimize;

import java.util.Properties;

/**
 * A settings file of key=value lines (string.properties, appconfig.properties), read with
 * {@link #load(java.io.Reader)}; a key's value is its text.
 */
public class PropertyFile extends Properties {

    public String get(String key) {
        return getProperty(key);
    }
}
