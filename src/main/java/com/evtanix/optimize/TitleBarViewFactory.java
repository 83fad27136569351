package com.evtanix.optimize;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Views for the title bar: a text button and a title.
 */
public class TitleBarViewFactory {
    public static View createTitleButton(Context context, String text, int type, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(ThemeUtils.getColor(context, R.color.title_text));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.weituo_login_popwindow_margin_left);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(listener);
        return button;
    }

    public static View createTitleView(Context context, String title) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ThemeUtils.getColor(context, R.color.title_text));
        view.setTextSize(18);
        return view;
    }
}
