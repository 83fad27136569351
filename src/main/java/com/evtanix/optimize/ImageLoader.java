/*
 * Keeps one process-wide LRU cache of bitmaps keyed by string and bounded by their total byte
 * size, and fills it from the network. On a cache miss, loadImage downloads, decodes and scales
 * the image on the TaskExecutor, stores it under the url, then hands the result to the listener
 * through a main-looper Handler.
 */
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
    /**
     * The budget is 8 * 1024 * 1024 = 8,388,608 bytes, and sizeOf reports getByteCount, so a 100 x
     * 100 ARGB_8888 bitmap counts 40,000 bytes; least recently used entries are evicted once the
     * sum exceeds the budget.
     */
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
        // A recycled bitmap is reported as missing, but it stays in the cache until it is evicted
        // or replaced.
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    /**
     * The image at url from the cache, or null while it downloads on the TaskExecutor; the listener
     * then gets it on the main thread, scaled to width x height.
     */
    public Bitmap loadImage(final String url, final ImageLoadListener listener, final int width, final int height)
    {
        // The lock covers only the lookup, so two calls for the same url can both miss and both
        // download; the later put replaces the earlier bitmap.
        synchronized (cacheLock)
        {
            Bitmap cached = getBitmap(url);
            if (cached != null)
            {
                return cached;
            }
        }
        // The Handler is bound to the main looper, so the listener runs on the main thread
        // whichever thread called loadImage.
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        TaskExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                Bitmap bitmap = null;
                java.net.HttpURLConnection connection = null;
                java.io.InputStream in = null;
                try
                {
                    connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                    in = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode; nothing is then cached
                    // and the listener gets null.
                    Bitmap decoded = android.graphics.BitmapFactory.decodeStream(in);
                    if (decoded != null)
                    {
                        // The cache key is the url alone, so a later call with another size gets
                        // the first call's size from the cache. Width and height must be positive.
                        bitmap = Bitmap.createScaledBitmap(decoded, width, height, true);
                        synchronized (cacheLock)
                        {
                            putBitmap(url, bitmap);
                        }
                    }
                }
                catch (java.io.IOException e)
                {
                    Logger.warn("ImageLoader", url + ": " + e);
                }
                finally
                {
                    if (in != null)
                    {
                        try
                        {
                            in.close();
                        }
                        catch (java.io.IOException ignored)
                        {
                        }
                    }
                    if (connection != null)
                    {
                        connection.disconnect();
                    }
                }
                final Bitmap result = bitmap;
                main.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // This call happens even after a failed download or decode, with a null
                        // bitmap.
                        listener.onImageLoaded(url, result);
                    }
                });
            }
        });
        return null;
    }
}
