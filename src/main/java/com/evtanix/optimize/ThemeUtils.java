package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme's colours and images, and the components that repaint when the theme changes. The app
 * has one theme, so a resource stands for itself.
 */
public class ThemeUtils
{
	private static final List<ComponentContainer> listeners = new ArrayList<ComponentContainer>();

	public static int getDrawableRes(Context context, int resId)
	{
		return resId;
	}

	public static int getColor(Context context, int colorRes)
	{
		return context.getResources().getColor(colorRes, null);
	}

	public static Bitmap getBitmap(Context context, int mode, int resId)
	{
		return BitmapFactory.decodeResource(context.getResources(), getDrawableRes(context, resId));
	}

	/** The id of the theme in use. */
	public static int getThemeId()
	{
		return 0;
	}

	public static synchronized void addThemeChangeListener(ComponentContainer listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	public static synchronized void removeThemeChangeListener(ComponentContainer listener)
	{
		listeners.remove(listener);
	}
}
