/*
 * A view that wraps text around a bitmap at its top left. layoutLines breaks the text into
 * TextLine records, each holding an x offset and a baseline y. getLines caches those lines for one
 * width, and setText and setImageBitmap invalidate the cache by setting measuredWidth to -1.
 * onMeasure takes the last baseline plus descent, or the image height if larger, and onDraw paints
 * the image and then each line.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.optimize.TextLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Text that flows around an image at its top left: lines beside the image start right of it, lines
 * below it use the full width.
 */
public class FloatImageText extends View
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final List<TextLine> lines = new ArrayList<TextLine>();

	private String text = "";

	private Bitmap image;

	/**
	 * The width the cached lines were laid out for; -1 means there is no valid layout.
	 */
	private int measuredWidth = -1;

	public FloatImageText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		paint.setColor(0xff333333);
	}

	public void setText(String text)
	{
		// Null becomes an empty string, so layoutLines never sees null.
		this.text = text == null ? "" : text;
		measuredWidth = -1;
		requestLayout();
		invalidate();
	}

	public void setImageBitmap(Bitmap image)
	{
		this.image = image;
		measuredWidth = -1;
		requestLayout();
		invalidate();
	}

	/** The lines as laid out for the given width. */
	public List<TextLine> getLines(int width)
	{
		if (width != measuredWidth)
		{
			layoutLines(width);
		}
		return lines;
	}

	private void layoutLines(int width)
	{
		lines.clear();
		measuredWidth = width;
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Each line advances by the font's ascent-to-descent height, rounded up.
		int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
		int imageWidth = image == null ? 0 : image.getWidth();
		int imageHeight = image == null ? 0 : image.getHeight();
		int y = 0;
		int start = 0;
		while (start < text.length())
		{
			// A line whose top is still above the image's bottom starts at the image's right edge.
			// With a 40px-high image and 18px lines, the tops at 0, 18 and 36 are indented and 54
			// is not.
			int x = y < imageHeight ? imageWidth : 0;
			int count = paint.breakText(text, start, text.length(), true, width - x, null);
			// If nothing fits beside the image, the layout moves down one line and tries again,
			// reaching full width once it is below the image. If nothing fits even at full width,
			// it stops, which avoids an endless loop.
			if (count <= 0)
			{
				if (x == 0)
				{
					break;
				}
				y += lineHeight;
				continue;
			}
			// A newline inside the span that fits ends the line and is consumed with it. For
			// "ab\ncd", count becomes 3, the line shows "ab", and the next line starts at "cd".
			int newline = text.indexOf('\n', start);
			if (newline >= 0 && newline < start + count)
			{
				count = newline - start + 1;
			}
			TextLine line = new TextLine(this);
			line.text = text.substring(start, start + count).replace("\n", "");
			line.x = x;
			// The baseline is the line's top plus the size of the ascent.
			line.y = y + (int) -fm.ascent;
			lines.add(line);
			start += count;
			y += lineHeight;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		List<TextLine> laid = getLines(width);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// With no lines the height is 0, but an image still sets the minimum height.
		int height = laid.isEmpty() ? 0 : laid.get(laid.size() - 1).y + (int) Math.ceil(fm.descent);
		if (image != null)
		{
			height = Math.max(height, image.getHeight());
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (image != null)
		{
			canvas.drawBitmap(image, 0, 0, null);
		}
		// getWidth can differ from the measured width; in that case getLines lays the text out
		// again.
		for (TextLine line : getLines(getWidth()))
		{
			canvas.drawText(line.text, line.x, line.y, paint);
		}
	}
}
