/*
 * Presents HushenPage's groupModels array in an ExpandableListView: one group per array slot, and
 * one child per row of that slot's model. Each group's title and value label come by index from
 * two string arrays. Row views are inflated only when no view is offered for reuse. The adapter
 * keeps no data of its own, so the list refreshes by replacing a slot in page.groupModels and
 * calling notifyDataSetChanged.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.HushenPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The Shanghai/Shenzhen page's ranking groups: each group's title and value label, and a row for
 * each stock its request returned (name, code, price and the value the group ranks by).
 */
public class GroupAdapter extends BaseExpandableListAdapter
{
	private final HushenPage page;
	/**
	 * Indexed by group position, so both arrays need at least as many entries as page.groupModels
	 * has slots.
	 */
	private final String[] titles;
	private final String[] columns;

	public GroupAdapter(HushenPage page)
	{
		this.page = page;
		titles = page.getResources().getStringArray(R.array.hushen_group_titles);
		columns = page.getResources().getStringArray(R.array.hushen_group_columns);
	}

	@Override
	public int getGroupCount()
	{
		return page.groupModels.length;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		StockTableModel model = page.groupModels[groupPosition];
		// A group whose model has not arrived yet (null) shows no rows, so it has nothing to
		// expand.
		return model == null ? 0 : model.rowCount;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return new String[] { titles[groupPosition], columns[groupPosition] };
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Returns the same column 4 value the row shows as its code. It is reached only for
		// existing children, which needs a non-null model.
		return page.groupModels[groupPosition].getValue(childPosition, 4);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Child ids repeat across groups, and hasStableIds is false, so the list does not rely on
		// them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(page.getContext()).inflate(R.layout.view_hangqing_group_item, parent, false);
		}
		// The page fills in the header views, so changes to how groups look belong in HushenPage.
		return page.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(page.getContext()).inflate(R.layout.view_hangqing_list_item, parent, false);
		}
		// Columns 55, 4 and 10 fill the name, code and price views. The price takes its color from
		// the model's color for column 10.
		StockTableModel model = page.groupModels[groupPosition];
		((TextView) convertView.findViewById(R.id.item_name)).setText(model.getValue(childPosition, 55));
		((TextView) convertView.findViewById(R.id.item_code)).setText(model.getValue(childPosition, 4));
		TextView price = (TextView) convertView.findViewById(R.id.item_price);
		price.setText(model.getValue(childPosition, 10));
		price.setTextColor(TextUtil.transformColor(model.getColor(childPosition, 10), page.getContext()));
		TextView value = (TextView) convertView.findViewById(R.id.item_value);
		value.setText(page.getGroupValue(model, groupPosition, childPosition));
		// The ranked value's text and color both come from the page for this group and row. The
		// color goes through TextUtil.transformColor, like the price's.
		value.setTextColor(TextUtil.transformColor(page.getGroupIntValue(model, groupPosition, childPosition),
				page.getContext()));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
