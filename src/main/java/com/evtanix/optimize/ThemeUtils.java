package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The theme's colours and images. The app has one theme, so a resource stands for itself.
 */
public class ThemeUtils
{
	@SuppressWarnings("deprecation")
	public static int getColor(Context context, int colorRes)
	{
		return context.getResources().getColor(colorRes);
	}

	public static int getDrawableRes(Context context, int resId)
	{
		return resId;
	}

	public static Bitmap getBitmap(Context context, int mode, int resId)
	{
		return BitmapFactory.decodeResource(context.getResources(), getDrawableRes(context, resId));
	}
}
