package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evtanix.optimize.EntryGridAdapter;
import com.evtanix.optimize.EntryItem;
import com.evtanix.optimize.EntryItemClickListener;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 西南证券首页: a grid of entries (icon, name, the frame it opens).
 */
public class FirstPageXiNan extends LinearLayout implements PageLifecycle
{
	/** The entries' icons, by position in the grid. */
	public static final int[] RESOURCEIDS = { R.drawable.hf_gp, R.drawable.hf_kh, R.drawable.hf_licai,
			R.drawable.hf_zjgl, R.drawable.hf_ywbl, R.drawable.hf_asset };

	private String[] entryNames;

	private final List<EntryItem> entryItems = new ArrayList<EntryItem>();

	public FirstPageXiNan(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		entryNames = getResources().getStringArray(R.array.xinan_entry_names);
		int[] frameIds = getResources().getIntArray(R.array.xinan_entry_frameids);
		for (int i = 0; i < entryNames.length; i++)
		{
			EntryItem item = new EntryItem(this);
			item.name = entryNames[i];
			item.resource = RESOURCEIDS[i];
			item.frameId = frameIds[i];
			item.index = i;
			entryItems.add(item);
		}
		GridView grid = (GridView) findViewById(R.id.xinan_entry_grid);
		grid.setAdapter(new EntryGridAdapter(this));
		grid.setOnItemClickListener(new EntryItemClickListener(this));
	}

	public static String[] getEntryNames(FirstPageXiNan page)
	{
		return page.entryNames;
	}

	public static List<EntryItem> getEntryItems(FirstPageXiNan page)
	{
		return page.entryItems;
	}

	/** Opens the entry's frame. */
	public void onEntryItemClick(EntryItem item)
	{
		MiddlewareProxy.sendRequestInfo(new TradeRequest(0, item.frameId));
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

	@Override
	public void onBackground()
	{
	}

	@Override
	public void onForeground()
	{
	}

	@Override
	public void onPageFinishInflate()
	{
	}

	@Override
	public void onRemove()
	{
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}
}
