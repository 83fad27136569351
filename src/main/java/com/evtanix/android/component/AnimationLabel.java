package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.RequestFrame;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.SelfStockSyncer;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.StockListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the name of the stock the page shows, out of the list the page was opened from. A swipe to
 * the left opens the next stock of the list on the page, a swipe to the right the one before.
 */
public class AnimationLabel extends TextView
{
	private static final int SWIPE_DISTANCE = 60;
	private final List<String> codes = new ArrayList<String>();
	private final List<String> names = new ArrayList<String>();
	private final List<String> markets = new ArrayList<String>();
	private int index = -1;
	private int focusPageId;
	private final GestureDetector detector;

	public AnimationLabel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				float dx = e2.getX() - (e1 == null ? e2.getX() : e1.getX());
				if (Math.abs(dx) < SWIPE_DISTANCE)
				{
					return false;
				}
				showStock(dx < 0 ? index + 1 : index - 1);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	/** Takes the list's codes and names (either may be null) and shows the one at the index. */
	public void initStockListInfo(List<String> stockCodes, List<String> stockNames, int selected)
	{
		codes.clear();
		names.clear();
		markets.clear();
		if (stockCodes != null && stockNames != null)
		{
			codes.addAll(stockCodes.subList(0, Math.min(stockCodes.size(), stockNames.size())));
			names.addAll(stockNames.subList(0, codes.size()));
			for (int i = 0; i < codes.size(); i++)
			{
				markets.add(null);
			}
		}
		index = -1;
		showStockName(selected);
	}

	/** The stock's index in the list (matched by code, and by market when both are known), or -1. */
	public int getStockIndex(String code, String name, String market)
	{
		for (int i = 0; i < codes.size(); i++)
		{
			if (codes.get(i).equals(code) && (market == null || markets.get(i) == null || market.equals(markets.get(i))))
			{
				return i;
			}
		}
		return -1;
	}

	/** Adds a stock at the end of the list and gives its index. */
	public int insert(String name, String code, String market)
	{
		codes.add(code);
		names.add(name);
		markets.add(market);
		return codes.size() - 1;
	}

	/** Shows the name at the index; an index outside the list shows the current one again. */
	public void showStockName(int i)
	{
		if (i >= 0 && i < codes.size())
		{
			index = i;
		}
		setText(index >= 0 && index < names.size() ? names.get(index) : "");
	}

	public void setFocusPageId(int pageId)
	{
		focusPageId = pageId;
	}

	public void clearLabel()
	{
		codes.clear();
		names.clear();
		markets.clear();
		index = -1;
		setText("");
	}

	/** Opens the stock at the index (the list wraps around) on the page, which asks for its data again. */
	private void showStock(int i)
	{
		if (codes.size() < 2 || index < 0)
		{
			return;
		}
		int next = (i + codes.size()) % codes.size();
		StockListInfo list = MiddlewareProxy.getCurrentTab();
		if (list != null && list.getStockCodes() != null && next < list.getStockCodes().size())
		{
			list.setSelectedIndex(next);
		}
		TranslateAnimation slide = new TranslateAnimation(next > index ? getWidth() : -getWidth(), 0, 0, 0);
		slide.setDuration(200);
		startAnimation(slide);
		int pageId = focusPageId != 0 ? focusPageId : MiddlewareProxy.getCurrentPageId();
		RequestFrame frame = new RequestFrame(1, pageId, (byte) 1);
		RequestParam param = new RequestParam(1, new StockInfo(names.get(next), codes.get(next), markets.get(next)));
		param.prepare();
		frame.addParam(param);
		MiddlewareProxy.sendRequestInfo(frame);
		SelfStockSyncer page = MiddlewareProxy.getCurrentPage();
		if (page != null && page.getPageId() == pageId)
		{
			page.onBackground();
			page.onForeground();
		}
	}
}
