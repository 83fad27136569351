package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evtanix.optimize.PageRequestBase;
import com.evtanix.optimize.WeiTuoTableAdapter;

/**
 * A trading query table: the rows of a query reply (model) under a header whose columns drag
 * sideways with them. The subclass finds its header (R.id.dragable_listview_header) and list
 * (R.id.dragable_listview), gives the list an adapter and this table as its listeners; when the list
 * comes to rest the subclass may ask for the rows shown (onScrollIdle).
 */
public class ColumnDragableTableWeiTuo extends LinearLayout implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, View.OnTouchListener
{
	public DragableListViewItemExtWeiTuo header;
	public ColumnDragableListView listview;
	public WeiTuoTableAdapter simpleListAdapter;
	/** The rows shown, or null before the first reply. */
	public PageRequestBase model;
	/** Posts to the main thread. */
	protected final Handler uiHandler = new Handler(Looper.getMainLooper());
	/** A request for other rows is out. */
	protected boolean mBusy;

	public ColumnDragableTableWeiTuo(Context context)
	{
		super(context);
	}

	public ColumnDragableTableWeiTuo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** The list has come to rest; its earlier request for rows is over. */
	protected void onScrollIdle()
	{
		mBusy = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == SCROLL_STATE_IDLE)
		{
			onScrollIdle();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	/** Every touch on the list, before it drags the columns. */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}
}
