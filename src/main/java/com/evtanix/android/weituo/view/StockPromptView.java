/*
 * Shows a fixed prompt line when the given stock code starts with "300" and hides it otherwise.
 * init() sets up its text, size, color and background once, starting hidden, and each
 * notifyStockCode call then decides visibility from the code alone.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 显示股票信息，提示是否为創業板股票
 */
public class StockPromptView extends TextView {

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public StockPromptView(Context context) {
		super(context);
		init();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public StockPromptView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		setText("该股票为创业板股票");
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
				.getDimensionPixelSize(R.dimen.weituo_font_size_smaller));
		setTextColor(ThemeUtils.getColor(getContext(), R.color.new_while));
		setVisibility(View.GONE);
		setGravity(Gravity.CENTER);
		setBackgroundResource(R.drawable.price_limit_bg);
		setPadding(5, 0, 5, 0);
	}

	/**
	 * 通知View显示还是隐藏
	 * 
	 * @param stockCode
	 *            股票代码
	 */
	public void notifyStockCode(String stockCode) {
		// The code is trimmed first, so " 300001 " shows the prompt; a null code or any other
		// prefix hides it.
		if (stockCode != null) {
			stockCode = stockCode.trim();
			if (stockCode.startsWith("300")) {
				setVisibility(View.VISIBLE);
				return;
			}
		}
		setVisibility(View.GONE);
	}
}
