/*
 * Fetches home-page node images in three tiers: ImageLoader's memory cache, then the bitmap file
 * TextUtil maps the URL to, then an HTTP GET. getBitmap returns at once with whatever the caches
 * hold. On a miss it starts at most one background download per URL and queues later callers in
 * downloadingUrls. Downloads run on TaskExecutor and report on the main thread.
 * applyThirdpartyConfig instead fetches entry icons on the calling thread and writes them to disk.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页节点的图片：先找内存，再找磁盘缓存，都没有时从网上下载。入口九宫格的图标在配置生效前先下载好。
 */
public class FirstpageResourceManager
{
    /**
     * This is created lazily by getInstance.
     */
    private static FirstpageResourceManager instance;
    /** 正在下载的图片地址和下载中又来要它的 listener，同一地址不重复下载，下载到后都通知 */
    final Map<String, List<BitmapDownloadListener>> downloadingUrls =
            Collections.synchronizedMap(new HashMap<String, List<BitmapDownloadListener>>());

    private FirstpageResourceManager()
    {
    }

    /**
     * Synchronized, so two threads calling it first at the same moment still share one instance.
     */
    public static synchronized FirstpageResourceManager getInstance()
    {
        if (instance == null)
        {
            instance = new FirstpageResourceManager();
        }
        return instance;
    }

    /**
     * 取图片：内存或磁盘中有就直接返回；否则在后台下载并返回 null，下载到后通知 listener。
     * cacheEnabled 时下载的图片也存到磁盘。
     */
    public Bitmap getBitmap(Context context, String url, BitmapDownloadListener listener, boolean cacheEnabled)
    {
        // A null or empty URL is neither looked up nor downloaded, and the listener is never
        // called.
        if (TextUtils.isEmpty(url))
        {
            return null;
        }
        Bitmap bitmap;
        // The memory cache is read under ImageLoader's lock, the same lock held when it is written
        // below.
        synchronized (ImageLoader.getInstance().getCacheLock())
        {
            bitmap = ImageLoader.getInstance().getBitmap(url);
        }
        if (bitmap == null)
        {
            // On a memory miss the disk file is decoded. If that works, the bitmap goes into the
            // memory cache so the next call skips the disk.
            File file = TextUtil.getBitmapFile(context, url);
            if (file.isFile())
            {
                bitmap = readBitmap(file);
                if (bitmap != null)
                {
                    synchronized (ImageLoader.getInstance().getCacheLock())
                    {
                        ImageLoader.getInstance().putBitmap(url, bitmap);
                    }
                }
            }
        }
        // Synchronizing on the synchronized map uses its own lock, so the lookup and the insert
        // below are atomic. Two callers that miss the same URL cannot both start a download.
        synchronized (downloadingUrls)
        {
            List<BitmapDownloadListener> waiting = downloadingUrls.get(url);
            // No list means no download is running for this URL. The empty list put in marks the
            // download as running, and the first caller's listener goes straight into the
            // callback.
            if (bitmap == null && waiting == null)
            {
                downloadingUrls.put(url, new ArrayList<BitmapDownloadListener>());
                download(url, new BitmapLoadCallback(this, cacheEnabled, context, url, url, listener));
            }
            else if (bitmap == null && listener != null)
            {
                // A download is already running, so this listener waits in the list; a null
                // listener is not queued. When a bitmap was found, nothing is queued or started.
                waiting.add(listener);
            }
        }
        // Null means only that the image is not ready yet. A non-null listener hears later when it
        // arrives.
        return bitmap;
    }

    /**
     * Reads the whole file and decodes it. Returns null on a read error or when BitmapFactory
     * cannot decode the bytes.
     */
    private static Bitmap readBitmap(File file)
    {
        InputStream in = null;
        try
        {
            in = new FileInputStream(file);
            byte[] bytes = IoUtils.readFully(in);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        catch (IOException e)
        {
            return null;
        }
        finally
        {
            IoUtils.closeQuietly(in);
        }
    }

    /** 图片是否已在磁盘缓存中。 */
    public boolean isImageCached(Context context, String url)
    {
        // Only checks that the file exists and does not decode it, so an unreadable file still
        // counts as cached.
        return !TextUtils.isEmpty(url) && TextUtil.getBitmapFile(context, url).isFile();
    }

    void prepareCacheDir(Context context)
    {
        // Creates the directory that holds the bitmap cache files, if it is missing, so saveBitmap
        // has somewhere to write.
        File dir = TextUtil.getBitmapFile(context, "").getParentFile();
        if (!dir.exists())
        {
            dir.mkdirs();
        }
    }

    /** 入口的图标已在磁盘缓存中，入口可以显示。 */
    public boolean isThirdpartyNodeConfigReady(Context context, String iconUrl)
    {
        // Ready means only that the icon file is on disk. Nothing else about the entry is checked.
        return isImageCached(context, iconUrl);
    }

    /** 把入口的图标读进内存，缺的在后台下载。 */
    public void loadFirstpageThirdpartyConfig(ArrayList<EntryListLabel> entries)
    {
        // No listener is passed, so missing icons are downloaded and saved to disk (cacheEnabled
        // is true), but nobody is told when they arrive.
        for (EntryListLabel entry : entries)
        {
            getBitmap(HexinApplication.getInstance(), entry.iconUrl, null, true);
        }
    }

    /**
     * 在调用的线程上下载入口的图标并存到磁盘，全部成功才返回 true。useCache 时已缓存的图标不再下载。
     */
    public boolean applyThirdpartyConfig(ArrayList<EntryListLabel> entries, boolean useCache)
    {
        Context context = HexinApplication.getInstance();
        boolean result = true;
        for (EntryListLabel entry : entries)
        {
            // Entries without an icon count as successes. With useCache, icons already on disk are
            // skipped too; without it, every icon is fetched again.
            if (TextUtils.isEmpty(entry.iconUrl) || (useCache && isImageCached(context, entry.iconUrl)))
            {
                continue;
            }
            HttpResult<Bitmap> image = fetchBitmap(entry.iconUrl);
            // A failed request or an undecodable body makes the result false, but the loop goes
            // on, so the other icons are still saved.
            if (image.getBody() == null)
            {
                result = false;
                continue;
            }
            // The directory is ensured before each save because the cache folder may not exist
            // yet.
            prepareCacheDir(context);
            TextUtil.saveBitmap(image.getBody(), entry.iconUrl, context);
        }
        return result;
    }

    private void download(final String url, final RequestCallback<Bitmap> callback)
    {
        // The handler is bound to the main looper, so the callback runs on the main thread
        // whichever thread called getBitmap.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        TaskExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                // This blocking request runs on the executor's thread, never on the caller's.
                final HttpResult<Bitmap> result = fetchBitmap(url);
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // HttpResult.isSuccessful picks the callback. Both callbacks receive the
                        // status code and the whole result.
                        if (result.isSuccessful())
                        {
                            callback.onSuccess(result.getCode(), result);
                        }
                        else
                        {
                            callback.onFailure(result.getCode(), result);
                        }
                    }
                });
            }
        });
    }

    /** GET 图片地址并解码；没有回应时 code 为 -1，解码不了时图片为 null。 */
    private HttpResult<Bitmap> fetchBitmap(String url)
    {
        // Only a 2xx status with a body is decoded; for example, a 404 returns code 404 with a
        // null bitmap. An IOException from the request or from reading the body gives code -1 and
        // empty headers.
        GetRequest request = RequestFactory.newGetRequest(url);
        InputStream in = null;
        try
        {
            HttpResponse response = AppContext2.getSettings().httpStack.performRequest(request);
            int code = response.getCode();
            in = response.getBody();
            Bitmap bitmap = null;
            if (code >= 200 && code < 300 && in != null)
            {
                byte[] bytes = IoUtils.readFully(in);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            return new HttpResult<Bitmap>(code, response.getHeaders(), bitmap);
        }
        catch (IOException e)
        {
            Logger.warn("FirstpageResourceManager", "GET " + url + " failed: " + e);
            return new HttpResult<Bitmap>(-1, new Headers(), null);
        }
        finally
        {
            // The body stream is closed on every path, the exception path included.
            IoUtils.closeQuietly(in);
        }
    }
}
