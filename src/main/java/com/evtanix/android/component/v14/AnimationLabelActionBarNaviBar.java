/*
 * Shows a navigation bar that pairs an animated stock-name label with a share button, and keeps
 * the label in step with the current stock and the current tab's stock list. After inflation the
 * label starts empty; each time the page comes to the foreground it is reloaded from the current
 * tab, and it is cleared on removal. parseRuntimeParam picks the stock to show, and adds it to the
 * label if the label does not yet hold it. While in the foreground the bar is registered as a user
 * listener, and any self-stock change resets the label to its default entry.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.component.AnimationLabel;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SelfStockObserver;
import com.evtanix.optimize.ShareClickHandler;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.StockListInfo;
import com.evtanix.optimize.WXShareClickListener;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class AnimationLabelActionBarNaviBar extends RelativeLayout implements PageLifecycle,SelfStockObserver {
	
	private  AnimationLabel animationLabel;	
	private  ImageView shareButton;	
	/**
	 * Set to 3 by onForeground, 2 by onBackground and 4 by onRemove; onRemove reads it to decide
	 * whether the label was ever loaded and needs clearing.
	 */
	private int pageState;
	private WXShareClickListener wxShareClickListener;
	private int focusPageId = 0;
	/**
	 * Kept across calls: a param of another type, or a null param, leaves the previous stock in
	 * place and shows it again.
	 */
	private StockInfo stockInfo;
	public AnimationLabelActionBarNaviBar(Context context) {
		super(context);
	}
	
	
	public AnimationLabelActionBarNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AnimationLabelActionBarNaviBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		animationLabel = (AnimationLabel)this.findViewById(R.id.navi_animation_label);
		// Starts the label with no codes, no names and index -1 until onForeground loads the
		// current tab.
		animationLabel.initStockListInfo(null, null, -1);
		shareButton = (ImageView)this.findViewById(R.id.imgbtn_weixin_share);
		shareButton.setOnClickListener(new ShareClickHandler(this));
	}
	/**
	 * Reloads the label from the current tab's codes, names and selected index; a null tab leaves
	 * the label as it was.
	 */
	public void notifyAnimationLabelInit() {

		StockListInfo stockListInfo = MiddlewareProxy.getCurrentTab();

		if (stockListInfo != null) {
			animationLabel.initStockListInfo(stockListInfo.getStockCodes(),
					stockListInfo.getStockNames(), stockListInfo.getSelectedIndex());

		}

	}
	//设置动画切换控件的股票数据
	public void setAnimationLabelIndex(String code,String name,String maket) {
		// A null code becomes "" and a missing name falls back to the code, so code "600000" with
		// name null is looked up as name "600000".
		if (code == null) code = "";
		if (name == null || "".equals(name)) name = code;
		// Lookup takes (code, name, market) but insert takes (name, code, market); an index of -1
		// means the label lacks this stock, so it is inserted and the returned index is shown.
		int ind = animationLabel.getStockIndex(code,name,maket);
		if (ind == -1) {
			ind = animationLabel.insert(name,code,maket);
		}
		
		animationLabel.showStockName(ind);
	}
	//设置为默认的切换控件的股票数据
	public void setDefaultAnimationLabelIndex(){
		animationLabel.showStockName(-1);
	}
	
	@Override
	public void selfStockChange(boolean isSuccess, String msg) {
		setDefaultAnimationLabelIndex();
	}


	@Override
	public void syncSelfStockSuccess() {
		
		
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
		pageState = 2;
		// Unregistering here and registering in onForeground keeps selfStockChange limited to the
		// time the bar is visible.
		MiddlewareProxy.removeUserListener(this);
	}

	@Override
	public void onForeground() {
		pageState = 3;
		// The label is refilled before the listener is added, so a self-stock change arriving
		// right away resets a populated label.
		notifyAnimationLabelInit();
		MiddlewareProxy.addUserListener(this);
	}
	public void setFocusPageId(int pageId){
		focusPageId = pageId;
		animationLabel.setFocusPageId(focusPageId);
	}
	@Override
	public void onRemove() {
		// Clears only after at least one foreground or background pass; a bar removed straight
		// after inflation skips the clear.
		if (pageState == 3 || pageState == 2)animationLabel.clearLabel();
		pageState = 4;
	}

	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	/**
	 * 解析stockinfo数据
	 */
	public void parseRuntimeParam(RuntimeParam param) {

		if (param != null) {
			if(param.getType() == 1 || param.getType() == 21){
				stockInfo = (StockInfo)param.getValue();			
			}
		}
		if (stockInfo != null) {
			setAnimationLabelIndex(stockInfo.code, stockInfo.name,stockInfo.market);
		}else{
			setDefaultAnimationLabelIndex();
		}
		
	
	}
	/**
	 * Static accessors let other classes read the bar's private focus page id, stock and share
	 * listener from an instance.
	 */
	public static int getFocusPageId(AnimationLabelActionBarNaviBar bar){
		
		return bar.focusPageId;
	}
	/**
	 * 增加微信分享点击按钮单击事件监听
	 * @param wxShareClickListener
	 */
	public void addWXShareClickListen(WXShareClickListener wxShareClickListener){
		this.wxShareClickListener = wxShareClickListener;
		
	}
	/**
	 * 删除微信分享点击按钮单击事件监听
	 */
	public void removeWXShareClickListen(){
		
		this.wxShareClickListener = null;
	}
	public static StockInfo getRuntimeParam(
			AnimationLabelActionBarNaviBar arg0) {

		return arg0.stockInfo;

	}
	public static WXShareClickListener getWXShareClickListener(
			AnimationLabelActionBarNaviBar arg0) {

		return arg0.wxShareClickListener;

	}

}
