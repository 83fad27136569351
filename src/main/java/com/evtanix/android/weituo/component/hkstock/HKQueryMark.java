/*
 * Lists the HK connect marked securities in a draggable-column table. It does not extend
 * HKBasePage, so it carries its own copy of the page lifecycle, the request and the client
 * removal. onFinishInflate wires the header, list and adapter. request asks frame 3330 for page
 * 3341. receive posts a table reply or a notice's text to the UI thread, and onForeground posts an
 * adapter refresh.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.NotifyAdapterRunnable;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.QueryMarkDismissListener;
import com.evtanix.optimize.QueryMarkTableTask;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowMessageRunnable2;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.WeiTuoTableAdapter;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The HK connect's marked securities (标记查询): the table the server sends for the logged-in
 * account, with the rows' start (34056) and the list's total (34055) as the reply's extras.
 */
public class HKQueryMark extends ColumnDragableTableWeiTuo implements PageLifecycle, RequestClient2, ComponentContainer2
{
	private String[] headerNames;

	public HKQueryMark(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * The names arrive as an Object and are cast here; anything that is not a String[] throws
	 * ClassCastException.
	 */
	public static void setHeaderNames(HKQueryMark page, Object names)
	{
		page.headerNames = (String[]) names;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// header, listview and simpleListAdapter are inherited fields. The header must be found
		// before setListHeader links it to the list, and columns are not sortable.
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setListHeader(header);
		simpleListAdapter = new WeiTuoTableAdapter(this);
		listview.setAdapter(simpleListAdapter);
	}

	public void showMsgDialog(int type, String message)
	{
		Dialog dialog = DialogFactory.createTipDialog(getContext(), "提示", message, "确定");
		// The OK button's listener gets both the page and the dialog it belongs to.
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new QueryMarkDismissListener(this, dialog));
		dialog.show();
	}

	@Override
	public void request()
	{
		// The default of -1 stays if the lookup throws; the request is still sent, only the stack
		// trace is printed.
		int instanceId = -1;
		try
		{
			instanceId = ClientManager.getInstanceId(this);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
		// Same frame as HKBasePage.HK_FRAME, with an empty request text; this class sends directly
		// because it has no base send.
		MiddlewareProxy.sendRequest(3330, 3341, instanceId, "");
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			// The table goes to the UI thread inside a task; only the notice's content, not its
			// title, is passed on.
			post(new QueryMarkTableTask(this, (ArrayPacket) packet));
		}
		else if (packet instanceof NoticeMessage)
		{
			post(new ShowMessageRunnable2(this, ((NoticeMessage) packet).getContent()));
		}
	}

	@Override
	public void onForeground()
	{
		// Coming back to the foreground asks again for nothing; it only posts a refresh of the
		// adapter over the rows already held.
		post(new NotifyAdapterRunnable(this));
	}

	@Override
	public void onBackground()
	{
	}

	@Override
	public void onRemove()
	{
		// Unregisters the page so no later replies are delivered to a removed page.
		ClientManager.removeClient(this);
	}

	@Override
	public void onPageFinishInflate()
	{
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}

	@Override
	public void lock()
	{
	}

	@Override
	public void unlock()
	{
	}

	@Override
	public void onActivity()
	{
	}

	/**
	 * The page supplies no title structure, hides the bottom bar and handles no menu items.
	 */
	@Override
	public TitleStruct getTitleStruct()
	{
		return null;
	}

	@Override
	public boolean getBottomVisiable()
	{
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item)
	{
		return false;
	}

	@Override
	public void onComponentContainerForeground()
	{
	}

	@Override
	public void onComponentContainerBackground()
	{
	}

	@Override
	public void onComponentContainerRemove()
	{
	}
}
