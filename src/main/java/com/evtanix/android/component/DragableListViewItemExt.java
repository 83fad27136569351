package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.optimize.ColumnDataSet;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * A draggable column table's header: the column names, each cell tagged with its column's field id
 * (the first, fixed one with -1). When the table sorts, a tap on a cell tells the cell listener, and
 * the sorted column carries an arrow for its order.
 */
public class DragableListViewItemExt extends DragableListViewItem
{
	private boolean sortable;
	private ColumnDataSet model;
	private View.OnClickListener cellListener;
	private String[] names = new String[0];
	private int[] ids = new int[0];
	private int sortId = -1;
	private int sortOrder;

	public DragableListViewItemExt(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		fixedView.setTag(-1);
	}

	public void setSortable(boolean sortable)
	{
		this.sortable = sortable;
		fixedView.setOnClickListener(sortable ? cellListener : null);
	}

	/** The table's data, whose column ids name the header's cells. */
	public void setModel(ColumnDataSet model)
	{
		this.model = model;
	}

	public void setCellClickListener(View.OnClickListener listener)
	{
		cellListener = listener;
		fixedView.setOnClickListener(sortable ? listener : null);
	}

	/** The names of all columns, and their field ids. */
	public void setValues(String[] names, int[] ids)
	{
		ArrayList<Integer> shown = new ArrayList<Integer>();
		for (int i = 1; names != null && i < names.length; i++)
		{
			shown.add(i);
		}
		show(names, ids, shown);
	}

	/** The names of the model's columns, but for the special ones (code, market). */
	public void setValues(String[] names, ArrayList<Integer> specialColumnIndexes)
	{
		ArrayList<Integer> shown = new ArrayList<Integer>();
		for (int i = 1; names != null && i < names.length; i++)
		{
			if (specialColumnIndexes == null || !specialColumnIndexes.contains(i))
			{
				shown.add(i);
			}
		}
		show(names, getColumnIds(), shown);
	}

	/** The field ids of the columns named. */
	protected int[] getColumnIds()
	{
		return model == null ? null : model.getColumnIds();
	}

	private void show(String[] names, int[] ids, ArrayList<Integer> shown)
	{
		this.names = new String[shown.size()];
		this.ids = new int[shown.size()];
		for (int i = 0; i < shown.size(); i++)
		{
			this.names[i] = names[shown.get(i)];
			this.ids[i] = ids == null || shown.get(i) >= ids.length ? -1 : ids[shown.get(i)];
		}
		fixedView.setText(names == null || names.length == 0 ? "" : names[0]);
		refreshCells();
	}

	/** Marks the column sorted by, with the order (0 largest first, 1 smallest first). */
	public void setSortColumn(int columnId, int order)
	{
		sortId = columnId;
		sortOrder = order;
		refreshCells();
	}

	/** Takes the sort mark away. */
	public void reSetSelectView()
	{
		sortId = -1;
		refreshCells();
	}

	public void initTheme()
	{
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color));
		fixedView.setTextColor(ThemeUtils.getColor(getContext(), R.color.textblack));
	}

	private void refreshCells()
	{
		String[] texts = new String[names.length];
		int[] colors = new int[names.length];
		for (int i = 0; i < names.length; i++)
		{
			texts[i] = ids[i] == sortId && sortId != -1 ? names[i] + (sortOrder == 0 ? "↓" : "↑") : names[i];
			colors[i] = ThemeUtils.getColor(getContext(), R.color.textblack);
		}
		setCells(texts, colors, 14);
		for (int i = 0; i < names.length; i++)
		{
			TextView cell = (TextView) cellsView.getChildAt(i);
			cell.setTag(ids[i]);
			cell.setOnClickListener(sortable ? cellListener : null);
			cell.setClickable(sortable);
		}
	}
}
