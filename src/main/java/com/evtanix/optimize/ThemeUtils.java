package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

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
		return context.getResources().getColor(colorRes);
	}

	public static Bitmap getBitmap(Context context, int mode, int resId)
	{
		return BitmapFactory.decodeResource(context.getResources(), getDrawableRes(context, resId));
	}

	/** The image as the theme shows it: with one theme, the image itself. */
	public static Bitmap getThemeBitmap(Bitmap bitmap)
	{
		return bitmap;
	}

	/** The largest circle centred in the image, outside it transparent. */
	public static Bitmap toRoundBitmap(Bitmap bitmap)
	{
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return round;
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
