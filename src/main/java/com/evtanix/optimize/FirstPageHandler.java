/*
 * Handler that applies results posted from other work to the first page, running on the handler's
 * own thread.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.FirstPageXiNan;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.List;

public class FirstPageHandler extends Handler {
	final FirstPageXiNan page;
	
	private FirstPageHandler(final FirstPageXiNan page){
		this.page = page;
	}
	
	public FirstPageHandler(FirstPageXiNan page,final EntryItemClickListener onClickListener){
		this(page);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Message 100 carries a List of RequestParams in obj and replaces the news adapter's items
		// when that adapter exists; message 6 shows the login-first toast; any other code is
		// ignored.
		switch (msg.what) {
		case 100:
			List<RequestParams> data = (List<RequestParams>)msg.obj;
			if(FirstPageXiNan.getNewsAdapter(this.page) != null){
				FirstPageXiNan.getNewsAdapter(this.page).setItems(data);
			}
			break;
		case 6:
			ToastHelper.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
			break;
		}
	}
	
}
