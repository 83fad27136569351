/*
 * Shows an action-bar title made of the stored fund-flow sort field followed by a suffix from the
 * user values. The stored order is read from shared preferences; if it is missing, user value
 * "312" is used instead, and user value "320" gives the suffix. The two-argument constructor loads
 * these strings, and after inflation bindTitle writes the title, then reads the preference again
 * and writes it once more.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.SpUtil;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class JiShiDDEActionBar extends RelativeLayout{
	
	private TextView titleView =null;
	
	private String sortOrder;
	private String defaultSort;
	private String sortSuffix;
	
	public JiShiDDEActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	
	}
	
	public JiShiDDEActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Only this constructor loads the three strings; the other constructors leave them null
		// until bindTitle reads the order again.
		sortOrder = SpUtil.getString(context, "_sp_hexin_table",
				"zjlx_liquidity_order_by");
		defaultSort = MiddlewareProxy.getUserValue("312");
		sortSuffix = MiddlewareProxy.getUserValue("320");
		if (sortOrder == null) {
			sortOrder = defaultSort;
		}
	}

	public JiShiDDEActionBar(Context context) {
		super(context);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindTitle();
	}
	/**
	 * 绑定控件
	 */
	private void bindTitle() {
		titleView = (TextView)this.findViewById(R.id.order_navi_title);
		titleView.setText(sortOrder+sortSuffix);
		// Reading the preference again after the first setText means the final title reflects the
		// stored value at inflation time, with the same fallback to the default.
		sortOrder = SpUtil.getString(getContext(), "_sp_hexin_table",
				"zjlx_liquidity_order_by");
		if (sortOrder == null) {
			sortOrder = defaultSort;
		}
		titleView.setText(sortOrder+sortSuffix);
	}
	
	
}
