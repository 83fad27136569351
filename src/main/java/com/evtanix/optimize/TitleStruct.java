package com.evtanix.optimize;

import android.view.View;

/**
 * What a page's title bar shows: a title, or a view in its middle, and views at its sides.
 */
public class TitleStruct
{
	private String title;
	private View middleView;
	private View leftView;
	private View rightView;
	private boolean titleVisible = true;
	private boolean showTitle = true;
	private boolean backVisible = true;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public View getMiddleView()
	{
		return middleView;
	}

	public void setMiddleView(View view)
	{
		middleView = view;
	}

	public View getLeftView()
	{
		return leftView;
	}

	public void setLeftView(View view)
	{
		leftView = view;
	}

	public View getRightView()
	{
		return rightView;
	}

	public void setRightView(View view)
	{
		rightView = view;
	}

	/** Whether the host shows its title bar for the page. */
	public boolean isTitleVisible()
	{
		return titleVisible;
	}

	public void setTitleVisible(boolean visible)
	{
		titleVisible = visible;
	}

	public boolean isShowTitle()
	{
		return showTitle;
	}

	/** false: the bar shows no title text. */
	public void setShowTitle(boolean showTitle)
	{
		this.showTitle = showTitle;
	}

	public boolean isBackVisible()
	{
		return backVisible;
	}

	public void setBackVisible(boolean backVisible)
	{
		this.backVisible = backVisible;
	}
}
