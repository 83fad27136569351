package com.evtanix.optimize;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.hangqing.HushenPage;

/**
 * A ranking row of the Shanghai/Shenzhen page opens its stock's page, with its group as the current list.
 */
public class GroupClickListener2 implements ExpandableListView.OnChildClickListener
{
	private final HushenPage page;

	public GroupClickListener2(HushenPage page)
	{
		this.page = page;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		StockTableModel model = page.groupModels[groupPosition];
		if (model == null)
		{
			return false;
		}
		// the group's rows are the current list, so the stock page swipes along them
		IntList codes = new IntList();
		IntList names = new IntList();
		IntList types = new IntList();
		for (int i = 0; i < model.rowCount; i++)
		{
			codes.add(model.getValue(i, 4));
			names.add(model.getValue(i, 55));
			types.add(model.getValue(i, 34338));
		}
		MiddlewareProxy.setCurrentTab(StockListInfo.of(codes, names, types, childPosition));
		StockInfo stock = new StockInfo(names.get(childPosition), codes.get(childPosition), types.get(childPosition));
		RequestFrame frame = new RequestFrame(1, page.modelFunctionId, (byte) 1, null);
		RequestParam param = new RequestParam(1, stock);
		param.prepare();
		frame.addParam(param);
		MiddlewareProxy.sendRequestInfo(frame);
		return true;
	}
}
