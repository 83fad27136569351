/*
 * Flattens a view tree into text, writing each visible non-empty TextView on its own line with two
 * spaces of indent per nesting level. It can also render a view at 1080×1920 into a PNG file.
 */
package com.evtanix.plat.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

/** What the screen shows: the texts of the visible views, indented by nesting, and a PNG of it. */
final class Screen
{
	static String texts(View view)
	{
		StringBuilder out = new StringBuilder();
		texts(view, 0, out);
		return out.toString();
	}

	private static void texts(View view, int depth, StringBuilder out)
	{
		// A view that is not VISIBLE is skipped with its whole subtree, so nothing inside an
		// INVISIBLE or GONE group is printed.
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		// A ViewGroup that is also a TextView prints its own text and then its children's.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			for (int i = 0; i < depth; i++)
			{
				out.append("  ");
			}
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				texts(group.getChildAt(i), depth + 1, out);
			}
		}
	}

	static void savePng(View view, String path) throws IOException
	{
		// Measuring and laying out at an exact 1080×1920 gives the view a size to draw at,
		// whatever its current layout is.
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// try-with-resources closes the stream even when compress throws.
		try (FileOutputStream out = new FileOutputStream(path))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
