package com.evtanix.optimize;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Where a GetCacheRequest keeps its copy: in memory (useMemory), and/or in the file
 * cacheDir + cacheName (useDisk). cacheDir already ends with a slash.
 */
public class CacheConfig {
    private static final String TAG = "CacheConfig";
    /** Copies kept in memory, by file path, for the life of the process. */
    private static final Map<String, CacheEntry> memory = new HashMap<String, CacheEntry>();

    private final String cacheDir;
    private final String cacheName;
    private final boolean useMemory;
    private final boolean useDisk;

    public CacheConfig(String cacheDir, String cacheName, boolean useMemory, boolean useDisk) {
        this.cacheDir = cacheDir;
        this.cacheName = cacheName;
        this.useMemory = useMemory;
        this.useDisk = useDisk;
    }

    /** The fresh copy of url: memory first, then disk. Null when there is none. */
    public CacheEntry read(String url) {
        String path = cacheDir + cacheName;
        if (useMemory) {
            CacheEntry entry;
            synchronized (memory) {
                entry = memory.get(path);
            }
            if (entry != null && entry.isFreshFor(url)) return entry;
        }
        if (useDisk) {
            CacheEntry entry = readFile(new File(path));
            if (entry != null && entry.isFreshFor(url)) {
                if (useMemory) {
                    synchronized (memory) {
                        memory.put(path, entry);
                    }
                }
                return entry;
            }
        }
        return null;
    }

    /** Stores the copy wherever this config asks for. */
    public void write(CacheEntry entry) {
        String path = cacheDir + cacheName;
        if (useMemory) {
            synchronized (memory) {
                memory.put(path, entry);
            }
        }
        if (useDisk) {
            writeFile(new File(path), entry);
        }
    }

    private CacheEntry readFile(File file) {
        if (!file.isFile()) return null;
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            CacheEntry entry = new CacheEntry();
            entry.setKey(in.readUTF());
            entry.setExtra(in.readUTF());
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            entry.setData(new String(data, "UTF-8"));
            return entry;
        } catch (IOException e) {
            Logger.warn(TAG, "unreadable cache file " + file + ": " + e);
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    private void writeFile(File file, CacheEntry entry) {
        // Written beside the file first and then renamed, so a reader never sees half a copy.
        File temp = new File(file.getPath() + ".tmp");
        DataOutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            out = new DataOutputStream(new FileOutputStream(temp));
            out.writeUTF(entry.getKey());
            out.writeUTF(entry.getExtra());
            byte[] data = entry.getData() == null ? new byte[0] : entry.getData().getBytes("UTF-8");
            out.writeInt(data.length);
            out.write(data);
            out.close();
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
        } catch (IOException e) {
            Logger.warn(TAG, "cannot write cache file " + file + ": " + e);
            temp.delete();
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
