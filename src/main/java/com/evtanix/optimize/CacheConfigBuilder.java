/*
 * Builds a CacheConfig from settings written straight to its fields.
 */
package com.evtanix.optimize;

public class CacheConfigBuilder {

    protected boolean useMemory;
    protected String cacheName;
    protected boolean useDisk;
    protected String cacheDir;

    public CacheConfig build() {
        // A null directory defaults to the app files directory, and a slash is appended either
        // way. A null name becomes the current time in milliseconds.
        cacheDir = cacheDir == null ? AppContext2.getContext().getFilesDir()+"/" : cacheDir + "/";
        cacheName = cacheName == null ? System.currentTimeMillis()+"" : cacheName;

        return new CacheConfig(cacheDir, cacheName, useMemory, useDisk);
    }
}
