/*
 * Acts as a TextView placed inside a GGBasePage that fills in share content when the share button
 * is clicked, choosing the content by the navType read from its XML attributes. For types 2216 and
 * 2225 it builds a latest-price, change-percent and change-amount text from a curve view among the
 * page's direct children. For types 2205 and 2210 it searches the page's view tree for a stock or
 * index headline and uses that headline's share text. Runtime params are stored and passed on to
 * the page container when one is set, and initActionBar mounts that container at the right of the
 * action bar.
 */
package com.evtanix.android.component.v14;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.GuzhiHeadline;
import com.evtanix.android.component.StockHeadline;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.WXShareClickListener;

import java.text.DecimalFormat;

public class GGActionbarInitialize extends TextView implements WXShareClickListener,PageLifecycle {

	private PageLifecycle pageContainer = null;
	private RuntimeParam runtimeParam = null;
	public final static int NAVITYPE_GG = 1;
	private Bitmap shareBitmap = null;
	private String shareText = null;
	/**
	 * Stays 0 when the one-argument constructor is used, because only the attribute constructors
	 * read it.
	 */
	private int navType = 0;

	public GGActionbarInitialize(Context context) {
		super(context);
		
	}
	
	public GGActionbarInitialize(Context context,AttributeSet attrs){
		super(context,attrs);
		readStyleAttributes(context,attrs);
	}
	public GGActionbarInitialize(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		readStyleAttributes(context,attrs);
	}
	/**
	 * 
	 * 读取自定义组件属性
	 * 
	 */
	private void readStyleAttributes(Context context,AttributeSet attr){
	
		if(context != null && attr != null){
			TypedArray array = context.obtainStyledAttributes(attr, AttrIds.StockSearch);
			// Reads index 1 of the StockSearch attribute set, with -1 when the attribute is
			// absent.
			navType = array.getInt(1, -1);
			array.recycle();
		}
	}
	

	@Override
	public void onPageFinishInflate() {
		
	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onRemove() {
		if(shareBitmap != null && !shareBitmap.isRecycled()){
			// Checking isRecycled first means a repeated onRemove does not recycle the bitmap a
			// second time.
			shareBitmap.recycle();
		}
	}

	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		runtimeParam = param;
		if(pageContainer != null){
			pageContainer.parseRuntimeParam(runtimeParam);
		}
	}
	

	/**
	 * 初始化actionbar
	 * @param actionbar
	 */
	public void initActionBar(ActionBar actionbar){
		pageContainer.parseRuntimeParam(runtimeParam);
		ActionBar.LayoutParams lps = new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// 水平方向靠右，保留竖直方向的对齐
		lps.gravity = Gravity.RIGHT | (lps.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK);

		actionbar.setCustomView((View) pageContainer, lps);
	}
	public void initNaviBar(Context context,int type){
	}
	@Override
	public void weixinShareOnclick(ShareHXDataModel shareHXDataModel) {
		if(this.getParent()instanceof GGBasePage){//如果parent不是GGbasePage 则忽略操作
			// Reset on every click, so a page without a matching child shares null instead of the
			// previous text.
			shareText = null;
			if (navType == 2216 || navType == 2225) {
				GGBasePage layout = (GGBasePage) this.getParent();
				int childsTotal = layout.getChildCount();
				// Only direct children are scanned; if several are curve views, the last one's
				// prices win.
				for (int i = 0; i < childsTotal; i++) {
					View view = layout.getChildAt(i);
					if (view != null) {
						if (view instanceof CurveSurfaceView) {
							shareText = buildPriceText(((CurveSurfaceView) view).getCurrentNewPrice(),
									((CurveSurfaceView) view).getZSPrice());
							shareHXDataModel.setShareContent(shareText);
						}
					}
				}
			}
			if(navType==2205 || navType==2210){
				GGBasePage layout = (GGBasePage)this.getParent();
				shareBitmap = null;
				// Runs a depth-first search that sets shareText, which is then copied into the
				// model.
				findShareData(layout);
				shareHXDataModel.setShareContent(shareText);
			}
		}
	}
	/**
	 * 生成最新价、涨跌额，涨跌幅的文字
	 */
	private String buildPriceText(double newPrice,double zsPrice){
		
		StringBuffer strBuffer = new StringBuffer();
		DecimalFormat df = new DecimalFormat("#.##");
		String extra = "";
		// The "+ " sign is added only for a rise; a fall already carries a minus from the
		// formatter, and an unchanged price gets no sign.
		if(newPrice>zsPrice){
			extra = "+ ";
		}
		strBuffer.append("最新价  ").append(newPrice).append("\n");
		strBuffer.append("涨跌幅  ");
		// Example: newPrice 10.5, zsPrice 10 gives "+ 5%" and an amount of "+ 0.5"; with zsPrice 0
		// or below the percent shows "--" but the amount is still formatted.
		if(zsPrice>0){
			strBuffer.append((extra + df.format((newPrice-zsPrice)/zsPrice*100)) + "%");
		}else{
			strBuffer.append("--");
		}
		strBuffer.append("\n");
		strBuffer.append("涨跌额  ").append(extra + df.format(newPrice-zsPrice));
		return strBuffer.toString();
	}
	/**
	 * 递归查找组件中是否实现了getWeixinData方法
	 * @param groupview
	 */
	private void findShareData(ViewGroup groupview){
		// Depth-first: a break ends only the loop at the level where a headline matched, so
		// enclosing levels keep scanning and a later match overwrites shareText.
		int childsTotal = groupview.getChildCount();

		for (int i = 0; i < childsTotal; i++) {
			View child = groupview.getChildAt(i);
			if(child instanceof ViewGroup){
				if(child instanceof StockHeadline){
					shareText = ((StockHeadline)child).getWeiXinData();
					break;
				}else if(child instanceof GuzhiHeadline){
					shareText = ((GuzhiHeadline)child).getWeiXinData();
					break;
				}else{
					findShareData((ViewGroup)child);
				}
			}
		}
		
	}
}
