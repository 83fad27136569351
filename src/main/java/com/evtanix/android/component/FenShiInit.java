/*
 * A ScrollView that sizes its fenshi child to the height it is measured with, taking 40 pixels off
 * when flag 12 in the user session's flag string is set.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.TradeStatus;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 分时
 */
public class FenShiInit extends ScrollView {
	/**
	 * 分时
	 */
	private View fenshiView = null;

	public FenShiInit(Context context) {
		super(context);
	}

	public FenShiInit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FenShiInit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		fenshiView = findViewById(R.id.fenshi);
	}
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: with an 800-pixel height spec the child gets 800, or 760 when the flag is on.
        // The height goes into the child's existing LinearLayout params, so the child's parent
        // must be a LinearLayout.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams)fenshiView.getLayoutParams();
        fenshiView.requestLayout();
        if(!isFlagEnabled(12)){
        	params.height=height;
        }else{
        	params.height=height-40;
        }
    }
	
	// 用户标志位字符串中指定位置为'1'时返回true
	private boolean isFlagEnabled(int location) {
		if (location < 0) {
			return false;
		}
		TradeStatus tradeStatus = MiddlewareProxy.getUserSession();
		String f = tradeStatus != null ? tradeStatus.getFlags() : null;
		int len = f != null ? f.length() : 0;
		if (len > location) {
			char ch = f.charAt(location);
			if (ch == '1') {
				return true;
			}
		}
		return false;
	}
}
