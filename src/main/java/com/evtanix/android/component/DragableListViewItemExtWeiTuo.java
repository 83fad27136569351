package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.optimize.PageRequestBase;

/**
 * A trading query table's header: the names of the reply's columns, whose field ids come from the
 * query's model. When it sorts, a tap on a column's name goes to the page's handler as a message
 * whose what is the column's field id.
 */
public class DragableListViewItemExtWeiTuo extends DragableListViewItemExt
{
	private PageRequestBase model;

	public DragableListViewItemExtWeiTuo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setModel(PageRequestBase model)
	{
		this.model = model;
	}

	@Override
	protected int[] getColumnIds()
	{
		return model == null ? null : model.columnIds;
	}

	/**
	 * The names of the model's columns, for a paged list: its caption, total and page go with them,
	 * but this header has no place for them and shows the names only.
	 */
	public void setValues(String[] names, String caption, int total, int page)
	{
		setValues(names, getColumnIds());
	}

	public void setMhandler(final Handler handler)
	{
		setCellClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				handler.sendMessage(Message.obtain(handler, (Integer) v.getTag()));
			}
		});
	}
}
