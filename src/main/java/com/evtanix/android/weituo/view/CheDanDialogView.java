/*
 * Shows the confirmation panel for cancelling an order, with the order's details, a cancel button,
 * a cancel-and-buy (or cancel-and-sell) button and a dismiss button. Its children come from an
 * inflated layout: onFinishInflate looks them up, wires their clicks to this view and applies the
 * theme colors. setData then fills each detail row with a colored value. onClick turns each button
 * tap into the matching call on the OrderOptionListener registered through addClickListener.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.OrderOptionListener;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 撤单提示类
 * 
 */
public class CheDanDialogView extends LinearLayout implements View.OnClickListener {
	private TextView cancelButton;
	private TextView chedanButton;
	private TextView chedanAndBuyButton;
	private TextView optionText;
	private TextView stockNameText;
	private TextView stockCodeText;
	private TextView orderNumberText;
	private TextView orderPriceText;
	private TextView tipsText;
	private TextView titleText;
	/**
	 * These field initializers run after the LinearLayout constructor returns, so getContext()
	 * already works and the three colors are resolved once per instance; applyStyle uses them,
	 * while buildColoredText looks its colors up again by resource id.
	 */
	int defaultColor = ThemeUtils.getColor(getContext(), R.color.weituo_chedan_dialog_default_color);
	int darkColor = ThemeUtils.getColor(getContext(), R.color.weituo_chedan_dialog_dark_color);
	int yellowColor = ThemeUtils.getColor(getContext(), R.color.weituo_chedan_dialog_yellow_color);

	/**
	 * Stays null until addClickListener is called; until then onClick ignores every tap.
	 */
	private OrderOptionListener clickListener;

	/**
	 * 构造方法
	 */
	public CheDanDialogView(Context context) {
		super(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public CheDanDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// 初始化视图
		chedanButton = (TextView) findViewById(R.id.option_chedan);
		chedanAndBuyButton = (TextView) findViewById(R.id.option_chedan_and_buy);
		cancelButton = (TextView) findViewById(R.id.option_cancel);
		optionText = (TextView) findViewById(R.id.option_textview);
		stockNameText = (TextView) findViewById(R.id.stockname_textview);
		stockCodeText = (TextView) findViewById(R.id.stockcode_textview);
		orderNumberText = (TextView) findViewById(R.id.ordernumber_textview);
		orderPriceText = (TextView) findViewById(R.id.orderprice_textview);
		tipsText = (TextView) findViewById(R.id.tips_textview);
		titleText = (TextView) findViewById(R.id.title_view);

		// 监听器
		chedanButton.setOnClickListener(this);
		chedanAndBuyButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		applyStyle();
	}

	/**
	 * 
	 * 应用页面样式
	 */
	private void applyStyle() {
		// Title text uses the dark color, detail rows and the dismiss button use the default
		// color, and both action buttons use yellow; the layout must also contain the four divider
		// views line1 to line4.
		setBackgroundColor(getResources().getColor(R.color.wt_xsb_title_bg));
		titleText.setTextColor(darkColor);
		optionText.setTextColor(defaultColor);
		stockNameText.setTextColor(defaultColor);
		stockCodeText.setTextColor(defaultColor);
		orderNumberText.setTextColor(defaultColor);
		orderPriceText.setTextColor(defaultColor);
		tipsText.setTextColor(defaultColor);
		chedanButton.setTextColor(yellowColor);
		chedanAndBuyButton.setTextColor(yellowColor);
		cancelButton.setTextColor(defaultColor);
		chedanButton.setBackgroundResource(R.drawable.chedan_dialog_item_color);
		chedanAndBuyButton.setBackgroundResource(R.drawable.chedan_dialog_item_color);
		cancelButton.setBackgroundResource(R.drawable.chedan_dialog_item_color);
		findViewById(R.id.line1).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color));
		findViewById(R.id.line2).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color));
		findViewById(R.id.line3).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color));
		findViewById(R.id.line4).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color));
	}

	/**
	 * 给控件初始化数据
	 * 
	 * @param operation
	 *            类型,撤单，全撤，买入等
	 * @param stockName
	 *            名称
	 * @param stockCode
	 *            代码
	 * @param orderNumber
	 *            委托量
	 * @param orderPrice
	 *            委托价格
	 * @param tips
	 *            提示信息
	 * @param isBuy
	 *            是否买
	 */
	public void setData(String operation, String stockName, String stockCode, String orderNumber,
			String orderPrice, String tips, boolean isBuy) {
		// Only the label of the combined action button changes; the callback stays onChedanAndBuy
		// either way.
		if (isBuy) {
			chedanAndBuyButton.setText(R.string.wt_chedan_buy);
		}
		else {
			chedanAndBuyButton.setText(R.string.wt_chedan_sell);
		}

		// 设置撤单提示框
		String text = "操作  " + operation;
		optionText.setText(buildColoredText(text, 2, text.length(), R.color.weituo_chedan_dialog_dark_color));

		text = "名称  " + stockName;
		stockNameText.setText(buildColoredText(text, 2, text.length(), R.color.weituo_chedan_dialog_dark_color));

		text = "代码  " + stockCode;
		stockCodeText.setText(buildColoredText(text, 2, text.length(), R.color.weituo_chedan_dialog_dark_color));

		// Quantity and price use the yellow color instead of the dark one used for the operation,
		// name and code rows.
		text = "数量  " + orderNumber;
		orderNumberText.setText(buildColoredText(text, 2, text.length(),
				R.color.weituo_chedan_dialog_yellow_color));

		text = "价格  " + orderPrice;
		orderPriceText.setText(buildColoredText(text, 2, text.length(),
				R.color.weituo_chedan_dialog_yellow_color));

		tipsText.setText(tips);
	}

	/**
	 * Resolves the color resource through ThemeUtils on every call. SPAN_EXCLUSIVE_INCLUSIVE means
	 * text later appended at the end would take the color, but text inserted before start would
	 * not.
	 */
	private SpannableStringBuilder buildColoredText(String text, int start, int end, int color) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		ForegroundColorSpan fcs = new ForegroundColorSpan(ThemeUtils.getColor(getContext(),
				color));
		ssb.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return ssb;
	}

	/**
	 * Replaces any earlier listener; passing null turns the button callbacks off.
	 */
	public void addClickListener(OrderOptionListener listener) {
		clickListener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Matches by reference against the three button fields; taps from any other view are
		// ignored.
		if (clickListener != null) {
			if (v == chedanButton) {
				clickListener.onChedan();
			}
			else if (v == chedanAndBuyButton) {
				clickListener.onChedanAndBuy();
			}
			else if (v == cancelButton) {
				clickListener.onCancel();
			}
		}

	}

}
