package com.evtanix.android.component;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * A row of a draggable column table: a fixed first column (the stock's name, its code below) and
 * cells of the other columns, which the list scrolls sideways together (scrollColumns).
 */
public class DragableListViewItem extends LinearLayout
{
	protected final TextView fixedView;
	protected final LinearLayout cellsView;
	protected int cellWidth;
	protected int fixCellWidth;
	private String name;
	private String code;
	private String marketId;

	public DragableListViewItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
		cellWidth = (int) getResources().getDimension(R.dimen.dragablelist_cell_width);
		fixCellWidth = (int) getResources().getDimension(R.dimen.dragablelist_fix_cell_width);
		fixedView = new TextView(context);
		fixedView.setGravity(Gravity.CENTER_VERTICAL);
		fixedView.setPadding(16, 12, 8, 12);
		addView(fixedView, new LayoutParams(fixCellWidth, LayoutParams.MATCH_PARENT));
		cellsView = new LinearLayout(context);
		addView(cellsView, new LayoutParams(0, LayoutParams.MATCH_PARENT));
	}

	/**
	 * A row of a grouped table: values[0] is the name, secondLine the code below it, the other values
	 * the cells. A row flag of 1 marks a self-selected stock.
	 */
	public void setValues(String[] values, int[] colors, String secondLine, int cellWidth, int fixCellWidth,
			int displayType, int itemFlag)
	{
		this.cellWidth = cellWidth;
		this.fixCellWidth = fixCellWidth;
		fixedView.getLayoutParams().width = fixCellWidth;
		ArrayList<Integer> shown = new ArrayList<Integer>();
		for (int i = 1; i < values.length; i++)
		{
			shown.add(i);
		}
		bind(values, colors, secondLine, shown, displayType == 2 ? 13 : 15, itemFlag);
	}

	/**
	 * A row of a table whose special columns (the code's and market's, by index) aren't shown as
	 * cells: values[0] is the name, code the text below it.
	 */
	public void setValues(String[] values, int[] colors, String code, ArrayList<Integer> specialColumnIndexes, int flag)
	{
		ArrayList<Integer> shown = new ArrayList<Integer>();
		for (int i = 1; i < values.length; i++)
		{
			if (specialColumnIndexes == null || !specialColumnIndexes.contains(i))
			{
				shown.add(i);
			}
		}
		bind(values, colors, code, shown, 15, flag);
	}

	private void bind(String[] values, int[] colors, String secondLine, ArrayList<Integer> shown, int textSize, int flag)
	{
		name = values.length > 0 ? values[0] : null;
		code = secondLine;
		String first = name == null ? "--" : name;
		SpannableString text = new SpannableString(secondLine == null ? first : first + "\n" + secondLine);
		if (secondLine != null)
		{
			text.setSpan(new RelativeSizeSpan(0.75f), first.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		fixedView.setText(text);
		fixedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		fixedView.setTextColor(ThemeUtils.getColor(getContext(), flag == 1 ? R.color.selfcode_mark : R.color.textblack));
		String[] cells = new String[shown.size()];
		int[] cellColors = new int[shown.size()];
		for (int i = 0; i < cells.length; i++)
		{
			cells[i] = values[shown.get(i)];
			cellColors[i] = TextUtil.transformColor(colors == null ? 0 : colors[shown.get(i)], getContext());
		}
		setCells(cells, cellColors, textSize);
	}

	/** Puts the texts in the cells, making as many cells as there are texts. */
	protected void setCells(String[] texts, int[] colors, int textSize)
	{
		while (cellsView.getChildCount() > texts.length)
		{
			cellsView.removeViewAt(cellsView.getChildCount() - 1);
		}
		while (cellsView.getChildCount() < texts.length)
		{
			TextView cell = new TextView(getContext());
			cell.setGravity(Gravity.CENTER);
			cellsView.addView(cell, new LayoutParams(cellWidth, LayoutParams.MATCH_PARENT));
		}
		for (int i = 0; i < texts.length; i++)
		{
			TextView cell = (TextView) cellsView.getChildAt(i);
			cell.getLayoutParams().width = cellWidth;
			cell.setText(texts[i] == null ? "--" : texts[i]);
			cell.setTextColor(colors[i]);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
		cellsView.getLayoutParams().width = cellWidth * texts.length;
		requestLayout();
	}

	/** Scrolls the cells sideways to x, with the other rows'. */
	public void scrollColumns(int x)
	{
		cellsView.scrollTo(x, 0);
	}

	public int getColumnsScrollX()
	{
		return cellsView.getScrollX();
	}

	/** How far the cells can scroll: the width of the cells that don't fit beside the first column. */
	public int getMaxScrollX()
	{
		return Math.max(0, cellsView.getLayoutParams().width - (getWidth() - fixCellWidth));
	}

	public void setMarketId(String marketId)
	{
		this.marketId = marketId;
	}

	public StockInfo getStockInfo()
	{
		return code == null ? null : new StockInfo(name, code, marketId);
	}
}
