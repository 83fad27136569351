package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's memory cache of downloaded images, by key. Callers hold getCacheLock() around their reads
 * and writes.
 */
public class ImageLoader
{
    private static final ImageLoader instance = new ImageLoader();
    private final Object cacheLock = new Object();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024)
    {
        @Override
        protected int sizeOf(String key, Bitmap value)
        {
            return value.getByteCount();
        }
    };

    public static ImageLoader getInstance()
    {
        return instance;
    }

    public Object getCacheLock()
    {
        return cacheLock;
    }

    public void putBitmap(String key, Bitmap bitmap)
    {
        cache.put(key, bitmap);
    }

    /** The cached bitmap, or null when there is none or it was recycled. */
    public Bitmap getBitmap(String key)
    {
        Bitmap bitmap = cache.get(key);
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }
}
