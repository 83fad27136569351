/*
 * Shows a fixed warning when an entered order price falls outside the stored upper and lower price
 * limits, and stays hidden otherwise. Callers store the limits with setLimit, from strings or
 * doubles, then pass each new price to notifyPrice or notifyPirce, which switches visibility. A
 * value of -1 on either side disables that side's check. SANBAN mode also treats some incoming
 * limit values as absent.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 委托价格超过涨跌停板的提示View
 * 
 */
public class PriceLimitView extends TextView {
    public static final int NORMAL = 0;
    public static final int SANBAN = 1;
    /**
	 * 没有涨跌停价格时的取值。
	 */
	public static final double NO_LIMIT = -1;
	
	/**
	 * Only the two-argument constructor sets this, after init(); other instances stay in NORMAL
	 * mode.
	 */
	private int mode = NORMAL;
    
	/**
	 * -1 (NO_LIMIT) means that side has no bound; isOutOfLimit and isHasLimit both test for it.
	 */
	private double upperLimit = NO_LIMIT;
	private double lowerLimit = NO_LIMIT;

	public PriceLimitView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * @param mode PriceLimitView.NORMAL||SANBAN
	 */
	public PriceLimitView(Context context,int mode){
        super(context);
        init();
        this.mode = mode;
    }
	
	public PriceLimitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * 初始化
	 * 
	 */
	private void init() {
		setText("委托价格超过涨跌停范围!");
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
				.getDimensionPixelSize(R.dimen.weituo_font_size_smaller));
		setTextColor(ThemeUtils.getColor(getContext(), R.color.new_while));
		setVisibility(View.GONE);
		setGravity(Gravity.CENTER);
		setBackgroundResource(R.drawable.price_limit_bg);
		setPadding(5, 0, 5, 0);
	}

	/**
	 * 设置当前涨停价格和跌停价格
	 * 
	 * @param price
	 *            涨停价格
	 * @param floor
	 *            跌停价格
	 */
	public void setLimit(String price, String floor) {
		// Empty or unparsable strings become -1, which means no limit on that side.
		setLimit(parsePrice(price, -1d), parsePrice(floor, -1d));
	}

	/**
	 * 设置当前涨停价格和跌停价格
	 * 
	 * @param price
	 *            涨停价格
	 * @param floor
	 *            跌停价格
	 */
	public void setLimit(double price, double floor) {
		// In SANBAN mode an upper limit of 99999.99 or 0, and a lower limit of 0, are stored as
		// -1, so that side is not checked.
		if(mode ==SANBAN){
            upperLimit = price==99999.99||price==0? -1:price;
            lowerLimit = floor==0? -1:floor;
        }else{
            upperLimit = price;
            lowerLimit = floor;
        }
	}

	/**
	 * 通知View显示还是隐藏
	 * 
	 * @param price
	 *            当前报价
	 */
	public void notifyPirce(String price) {
		// The default -99 differs from the -1 used for limits, so an empty or unparsable price
		// always hides the view instead of being compared.
		notifyPrice(parsePrice(price, -99d));
	}

	/**
	 * 通知View显示还是隐藏
	 * 
	 * @param price
	 *            当前报价
	 */
	public void notifyPrice(Double price) {
		if (price == -99 || !isOutOfLimit(price)) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 清空价格限制，即不存在漲跌停錯誤
	 */
	public void clearLimit() {
		upperLimit = -1;
		lowerLimit = -1;
		setVisibility(View.GONE);
	}

	/**
	 * 解析价格，为空或解析失败时返回默认值
	 */
	private Double parsePrice(String price, Double defaultPrice) {
		Double result = defaultPrice;
		if (!TextUtils.isEmpty(price)) {
			try {
				result = Double.parseDouble(price);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	/**
	 * @param price
	 *            检查价格是否超过涨跌停范围
	 * @return 是否超过上/下限
	 */
	private boolean isOutOfLimit(double price) {
		// With upper 11.00 and lower 9.00, a price of 11.01 is out of range and 10.50 is not; with
		// upper -1, only the lower bound is checked.
		return (upperLimit != -1 && price > upperLimit)
				|| (lowerLimit != -1 && price < lowerLimit);
	}
	
	/**
	 * 获取是否有涨跌停板限制。
	 * @return true:有，false:没有。
	 */
	public boolean isHasLimit(){
		return upperLimit != -1 || lowerLimit != -1;
	}

}
