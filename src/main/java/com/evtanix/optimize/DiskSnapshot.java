package com.evtanix.optimize;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The stored values of one DiskCache key. Each stream is opened on request and closed by its reader.
 */
public class DiskSnapshot {
    private final File[] files;

    DiskSnapshot(File[] files) {
        this.files = files;
    }

    public InputStream getInputStream(int index) throws IOException {
        return new FileInputStream(files[index]);
    }
}
