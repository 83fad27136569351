package com.evtanix.optimize;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Values stored in files under a directory, valueCount of them per key. Value i of a key lives in
 * "key.i.cache"; an edit writes "key.i.cache.tmp" and commit renames it. When the files pass
 * maxSize bytes, the least recently used ones are deleted. A different appVersion or valueCount
 * clears the stored values. Only these files are touched, so the directory may be shared.
 */
public class DiskCache {
    private static final String SUFFIX = ".cache";
    private static final String TEMP_SUFFIX = ".tmp";
    private static final String VERSION_FILE = "diskcache.version";

    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskCache cache = new DiskCache(directory, valueCount, maxSize);
        String version = appVersion + "," + valueCount;
        File versionFile = new File(directory, VERSION_FILE);
        String stored = null;
        if (versionFile.isFile()) {
            BufferedReader reader = new BufferedReader(new FileReader(versionFile));
            try {
                stored = reader.readLine();
            } finally {
                IoUtils.closeQuietly(reader);
            }
        }
        for (File file : cache.listFiles()) {
            // Unfinished edits never survive a restart; stored values only survive the same version.
            if (file.getName().endsWith(TEMP_SUFFIX) || !version.equals(stored)) {
                file.delete();
            }
        }
        if (!version.equals(stored)) {
            FileWriter writer = new FileWriter(versionFile);
            try {
                writer.write(version);
            } finally {
                IoUtils.closeQuietly(writer);
            }
        }
        return cache;
    }

    /** The stored values of the key, or null when it has none. Reading counts as a use. */
    public synchronized DiskSnapshot get(String key) throws IOException {
        File[] files = new File[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            files[i] = valueFile(key, i);
            if (!files[i].isFile()) return null;
        }
        for (File file : files) {
            file.setLastModified(now);
        }
        return new DiskSnapshot(files);
    }

    public DiskEditor edit(String key) throws IOException {
        return new DiskEditor(this, key);
    }

    public synchronized void remove(String key) throws IOException {
        for (int i = 0; i < valueCount; i++) {
            File file = valueFile(key, i);
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot delete " + file);
            }
        }
    }

    File valueFile(String key, int index) {
        return new File(directory, key + "." + index + SUFFIX);
    }

    File tempFile(String key, int index) {
        return new File(directory, key + "." + index + SUFFIX + TEMP_SUFFIX);
    }

    int getValueCount() {
        return valueCount;
    }

    /** Makes the written values of an edit the stored ones, then trims the cache to maxSize. */
    synchronized void commit(String key) throws IOException {
        for (int i = 0; i < valueCount; i++) {
            File temp = tempFile(key, i);
            if (!temp.isFile()) continue;
            File file = valueFile(key, i);
            file.delete();
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
        }
        trimToSize();
    }

    private void trimToSize() {
        List<File> files = new ArrayList<File>();
        long size = 0;
        for (File file : listFiles()) {
            if (file.getName().endsWith(SUFFIX)) {
                files.add(file);
                size += file.length();
            }
        }
        if (size <= maxSize) return;
        File[] oldestFirst = files.toArray(new File[files.size()]);
        Arrays.sort(oldestFirst, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                long diff = a.lastModified() - b.lastModified();
                return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
            }
        });
        for (File file : oldestFirst) {
            if (size <= maxSize) break;
            size -= file.length();
            file.delete();
        }
    }

    /** This cache's value and temp files in the directory. */
    private List<File> listFiles() {
        List<File> own = new ArrayList<File>();
        File[] files = directory.listFiles();
        if (files == null) return own;
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && (name.endsWith(SUFFIX) || name.endsWith(SUFFIX + TEMP_SUFFIX))) {
                own.add(file);
            }
        }
        return own;
    }
}
