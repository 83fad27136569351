/*
 * Index tile that inflates its own children in onFinishInflate and fills them in updateView.
 * Price, change and percentage share one colour, and the title has its own. Each update replaces
 * the held StockInfo with one built from the title, code and market, which getStockInfo returns
 * for a tap to open.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.StockInfo;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * An index tile: the index's name, its price with an up or down arrow, its change and change
 * percentage. It keeps the index it shows, for a tap to open.
 */
public class HangQingGuZhiItemView extends LinearLayout
{
	private TextView titleView;
	private TextView priceView;
	private ImageView arrowView;
	private TextView changeView;
	private TextView changePercentView;
	/**
	 * Starts as an empty StockInfo, and updateView assigns a new one each time, so getStockInfo
	 * never returns null.
	 */
	private StockInfo stockInfo = new StockInfo();

	public HangQingGuZhiItemView(Context context)
	{
		super(context);
	}

	public HangQingGuZhiItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The child views exist only after this inflation, so updateView must not be called before
		// onFinishInflate.
		LayoutInflater.from(getContext()).inflate(R.layout.view_hangqing_guzhi_item, this, true);
		titleView = (TextView) findViewById(R.id.guzhi_title);
		priceView = (TextView) findViewById(R.id.guzhi_price);
		arrowView = (ImageView) findViewById(R.id.guzhi_arrow);
		changeView = (TextView) findViewById(R.id.guzhi_change);
		changePercentView = (TextView) findViewById(R.id.guzhi_change_percent);
	}

	public void updateView(String title, int titleColor, String code, String price, int priceColor, int arrowRes,
			String change, String changePercent)
	{
		// The short form passes a null market.
		updateView(title, titleColor, code, price, priceColor, arrowRes, change, changePercent, null);
	}

	/** Shows an index's quote; market is the index's market id, when known. */
	public void updateView(String title, int titleColor, String code, String price, int priceColor, int arrowRes,
			String change, String changePercent, String market)
	{
		titleView.setText(title);
		titleView.setTextColor(titleColor);
		priceView.setText(price);
		priceView.setTextColor(priceColor);
		arrowView.setImageResource(arrowRes);
		changeView.setText(change);
		changeView.setTextColor(priceColor);
		changePercentView.setText(changePercent);
		changePercentView.setTextColor(priceColor);
		// A new object each time, so a StockInfo fetched earlier keeps the earlier index.
		stockInfo = new StockInfo(title, code, market);
	}

	public StockInfo getStockInfo()
	{
		return stockInfo;
	}
}
