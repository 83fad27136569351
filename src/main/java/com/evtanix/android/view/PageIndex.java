package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of marks, one for each page of a pager, the current one in its own colour. The owner draws it
 * on its own canvas: position 0 puts the row at the left, 1 in the middle, 2 at the right; type 2
 * draws dots and other types short bars.
 */
public class PageIndex extends View
{
    private static final int MARK = 12;
    private static final int GAP = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int currentIndex;
    private int position;
    private int type;
    private int currentColor = 0xFFE93030;
    private int defaultColor = 0xFFCCCCCC;

    public PageIndex(Context context)
    {
        super(context);
    }

    public void setCount(int count)
    {
        this.count = count;
        invalidate();
    }

    public void setCurrentIndex(int index)
    {
        currentIndex = index;
        invalidate();
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setCurrentColor(int color)
    {
        currentColor = color;
    }

    public void setDefaultColor(int color)
    {
        defaultColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(Math.max(0, count * (MARK + GAP) - GAP), MARK);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (count <= 1)
        {
            return;
        }
        int rowWidth = count * (MARK + GAP) - GAP;
        int width = canvas.getClipBounds().width();
        int left = position == 1 ? (width - rowWidth) / 2 : position == 2 ? width - rowWidth : 0;
        for (int i = 0; i < count; i++)
        {
            paint.setColor(i == currentIndex ? currentColor : defaultColor);
            int x = left + i * (MARK + GAP);
            if (type == 2)
            {
                canvas.drawCircle(x + MARK / 2f, MARK / 2f, MARK / 2f, paint);
            }
            else
            {
                canvas.drawRect(x, MARK / 3f, x + MARK, MARK * 2 / 3f, paint);
            }
        }
    }
}
