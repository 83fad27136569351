/*
 * Turns a tapped row of a NEEQ classified page into an open-stock request. It reads the row's
 * cells from that group's StockTableModel, wraps them in a StockInfo and sends a one-param frame
 * under the page's request id.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.hangqing.XinSanBanClassifyPage;

/**
 * A row of a NEEQ classified page opens its stock's page.
 */
public class XinSanBanChildClickListener implements ExpandableListView.OnChildClickListener
{
	private final XinSanBanClassifyPage page;

	public XinSanBanChildClickListener(XinSanBanClassifyPage page)
	{
		this.page = page;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		// A group whose data hasn't arrived has a null model, and returning false leaves the click
		// unhandled.
		StockTableModel model = page.groupModels[groupPosition];
		if (model == null)
		{
			return false;
		}
		// Passes the name (55), code (4) and column 34338 of the tapped row, the first two
		// matching what the adapter shows in the row.
		StockInfo stock = new StockInfo(model.getValue(childPosition, 55), model.getValue(childPosition, 4),
				model.getValue(childPosition, 34338));
		RequestFrame frame = new RequestFrame(1, page.requestId, (byte) 1, null);
		RequestParam param = new RequestParam(1, stock);
		param.prepare();
		frame.addParam(param);
		MiddlewareProxy.sendRequestInfo(frame);
		return true;
	}
}
