package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme's colours and images. The app has one theme, so a resource stands for itself.
 */
public class ThemeUtils
{
	private static final List<ComponentContainer> views = new ArrayList<ComponentContainer>();

	public static int getColor(Context context, int resId)
	{
		return context.getResources().getColor(resId);
	}

	/** The view is told of theme changes while it shows. */
	public static void registerView(ComponentContainer view)
	{
		if (!views.contains(view))
		{
			views.add(view);
		}
	}

	public static void unregisterView(ComponentContainer view)
	{
		views.remove(view);
	}

	/** Tells the registered views that the theme changed. */
	public static void notifyThemeChanged()
	{
		for (ComponentContainer view : new ArrayList<ComponentContainer>(views))
		{
			view.notifyThemeChanged();
		}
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
