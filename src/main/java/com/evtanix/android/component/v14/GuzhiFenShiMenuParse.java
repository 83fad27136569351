/*
 * Acts as a layout for an index intraday page that opens a price-detail dialog when menu item 6075
 * arrives. Runtime params of type 30 carry page events, and any other param whose value is a
 * StockInfo replaces the stored stock. When the dialog opens, its detail table gets that stored
 * stock as a type-1 param and requests its data, so the stock has to arrive before the menu event.
 */
package com.evtanix.android.component.v14;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.component.GZDetailPriceTable;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageEvent;
import com.evtanix.optimize.PageHost;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.PriceDialogCancelHandler;
import com.evtanix.optimize.PriceDialogDismissHandler;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class GuzhiFenShiMenuParse extends LinearLayout implements PageLifecycle{
	private StockInfo runtimeParam;
	public GuzhiFenShiMenuParse(Context context) {
		super(context);
		
	}
	public GuzhiFenShiMenuParse(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if(param != null){
			// Only type 30 is read as a PageEvent; every other type falls through to the StockInfo
			// check, and a value of another class is ignored.
			if(param.getType() == 30){
				PageEvent event = (PageEvent)param.getValue();
				int menuId = event.getId();
				if(menuId ==6075){
					//弹出价格dialog 
					showPriceDialog();
				}
			}else{
				Object obj = param.getValue();
				if(obj instanceof StockInfo){
					runtimeParam = (StockInfo)obj;
				}
			}
		}
	}
	/**
	 * 弹出dialog
	 */
	private void showPriceDialog(){
		// No dialog opens unless the page host and its activity both exist; the builder needs the
		// activity, while inflation uses this view's context.
		PageHost pageHost = MiddlewareProxy.getPageHostRef();
		if(pageHost != null){
			Activity activity = pageHost.getActivity();
			if(activity  != null){
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				LayoutInflater factory = LayoutInflater.from(getContext()); 
				LinearLayout jyLinearLayout = (LinearLayout) factory.inflate(R.layout.page_gz_price,null);
				builder.setView(jyLinearLayout);
				builder.setTitle(R.string.price_dialog_title);
				builder.setIcon(null);
				builder.setCancelable(true);
				builder.setNegativeButton(R.string.price_dialog_cancel, new PriceDialogCancelHandler(this));
				Dialog dialog = builder.create();
				dialog.show();
				RelativeLayout child = (RelativeLayout) jyLinearLayout.findViewById(R.id.gz_price);
				// The inner RuntimeParam wraps the stored stock field (not the local of the same
				// name); if it is still null, the table receives a null stock.
				if(child instanceof GZDetailPriceTable){
					GZDetailPriceTable table = (GZDetailPriceTable)child;
					RuntimeParam runtimeParam = new RuntimeParam(1, this.runtimeParam);
					table.parseRuntimeParam(runtimeParam);
					table.request();
				}
				
				// The dismiss handler gets this layout and the found child, whether or not the
				// child turned out to be a detail table.
				dialog.setOnDismissListener(new PriceDialogDismissHandler(this, child));
			}
		}
	}

}
