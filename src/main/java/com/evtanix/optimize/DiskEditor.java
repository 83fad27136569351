package com.evtanix.optimize;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes new values for one key of a DiskCache. Nothing is visible to readers until commit; abort
 * discards what was written.
 */
public class DiskEditor {
    private final DiskCache cache;
    private final String key;

    DiskEditor(DiskCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    public OutputStream newOutputStream(int index) throws IOException {
        return new FileOutputStream(cache.tempFile(key, index));
    }

    public void commit() throws IOException {
        cache.commit(key);
    }

    public void abort() throws IOException {
        for (int i = 0; i < cache.getValueCount(); i++) {
            cache.tempFile(key, i).delete();
        }
    }
}
