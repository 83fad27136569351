package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * Decodes drawable resources once and hands out the same bitmap afterwards.
 */
public class BitmapCacheManager
{
	private static BitmapCacheManager instance;
	private final HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

	private BitmapCacheManager()
	{
	}

	public static synchronized BitmapCacheManager getInstance()
	{
		if (instance == null)
		{
			instance = new BitmapCacheManager();
		}
		return instance;
	}

	/**
	 * A cached bitmap that a caller has recycled is decoded again.
	 */
	public synchronized Bitmap getBitmap(Context context, int resId)
	{
		Bitmap bitmap = cache.get(resId);
		if (bitmap == null || bitmap.isRecycled())
		{
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			cache.put(resId, bitmap);
		}
		return bitmap;
	}
}
