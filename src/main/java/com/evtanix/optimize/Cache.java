package com.evtanix.optimize;

/**
 * A store of entries by key.
 */
public interface Cache<T> {
    /** The entry stored under the key, or null. */
    T readEntry(String key);

    /** Stores the entry under the key and returns it, or returns null when it could not be stored. */
    T writeEntry(String key, T entry);
}
