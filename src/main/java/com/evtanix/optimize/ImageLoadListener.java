package com.evtanix.optimize;

import android.graphics.Bitmap;

/**
 * Told on the main thread when ImageLoader.loadImage has the image (null when the download failed).
 */
public interface ImageLoadListener
{
	void onImageLoaded(String url, Bitmap bitmap);
}
