/*
 * Acts as a LinearLayout page container that, once inflated, appends an invisible zero-size
 * PlaceholderView built with this layout as its first argument. Its container callbacks do
 * nothing, it handles no menu item, it supplies no title struct (null), and it reports the bottom
 * bar as hidden.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.PlaceholderView;
import com.evtanix.optimize.TitleStruct;

public class F10LinearLayout extends LinearLayout implements ComponentContainer2{

	public F10LinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public F10LinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public F10LinearLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A width and height of zero keep the placeholder from taking up space in the layout.
		PlaceholderView placeholderView = new PlaceholderView(this,getContext());
		placeholderView.setHeight(0);
		placeholderView.setWidth(0);
		this.addView(placeholderView);
	}
	
	 /**
     * 容器在前台回调
     */
	public void onComponentContainerForeground() {

	}

	/**
     * 容器在后台回调
     */
	public void onComponentContainerBackground() {

	}
	/**
     * 容器被移除前台回调
     */
	public void onComponentContainerRemove() {
		
	}
	/**
	 * 获得菜单，在外部类被点击
	 */
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
	/**
	 * 获取组件标题栏
	 */
	@Override
	public TitleStruct getTitleStruct() {

		return null;
	}

	@Override
	public boolean getBottomVisiable() {

		return false;
	}
	
	
}
