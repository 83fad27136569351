/*
 * Builds title-bar TextViews in code. createBackView starts from createTitleView's colour,
 * centring and text, then shrinks and pads it. createTitleButton styles its own view, with padding
 * from a dimension resource and a click handler from the caller.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Views for a page's title bar: a title, and a back button that returns to the page before.
 */
public class TitleBarViewFactory
{
	public static TextView createTitleView(Context context, String title)
	{
		TextView view = new TextView(context);
		view.setText(title);
		view.setTextColor(ThemeUtils.getColor(context, R.color.title_text));
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	public static TextView createBackView(Context context)
	{
		// Reuses the title styling for colour and centring, then overrides the 18sp size with
		// 15sp; the padding of 24 is in raw pixels.
		TextView view = createTitleView(context, context.getString(R.string.titlebar_back_text));
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		view.setPadding(24, 0, 24, 0);
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Hexin hexin = MiddlewareProxy.getHexinActivity();
				// With no main activity present, a tap does nothing.
				if (hexin != null)
				{
					hexin.goBack();
				}
			}
		});
		return view;
	}

	public static View createTitleButton(Context context, String text, int type, View.OnClickListener listener) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(ThemeUtils.getColor(context, R.color.title_text));
		// The dimension comes back already in pixels, so this padding follows screen density,
		// unlike the back view's fixed 24.
		int padding = context.getResources().getDimensionPixelSize(R.dimen.weituo_login_popwindow_margin_left);
		button.setPadding(padding, 0, padding, 0);
		button.setOnClickListener(listener);
		return button;
	}
}
