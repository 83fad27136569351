package com.evtanix.optimize;

import com.evtanix.android.component.jjphywListQueryPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * A query found no rows: says so in a dialog.
 */
public class EmptyResultRunnable implements Runnable
{
	final jjphywListQueryPage page;

	public EmptyResultRunnable(jjphywListQueryPage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		page.showDialog(page.getResources().getString(R.string.system_info),
				page.getResources().getString(R.string.query_no_data));
	}
}
