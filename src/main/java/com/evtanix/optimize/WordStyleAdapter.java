/*
 * Lists the password-channel names that WeituoLogin holds. Count, items and row text are read from
 * that array on every call, so the list follows whatever array is current. Each row is a padded
 * TextView. Clicking a row records the position, shows the name in the login field, applies the
 * matching type id, sends the channel request and closes the popup.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The password channels (通讯密码, 动态口令, 短信密码, 验证码); picking one switches the password input
 * to it and tells the server.
 */
public class WordStyleAdapter extends BaseAdapter {
    final WeituoLogin login;

    public WordStyleAdapter(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public int getCount() {
        return WeituoLogin.accessPassTypeNames(login).length;
    }

    @Override
    public Object getItem(int position) {
        return WeituoLogin.accessPassTypeNames(login)[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView. Otherwise a new one is made.
        // Padding, colour and text are set again each time, so a reused row keeps nothing from its
        // last position.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(login.getContext());
        int padding = login.getResources().getDimensionPixelSize(R.dimen.weituo_login_popwindow_margin_left);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(ThemeUtils.getColor(login.getContext(), R.color.text_dark_color));
        view.setText(WeituoLogin.accessPassTypeNames(login)[position]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names and ids are parallel arrays read at the same position, so the id array
                // must be at least as long as the names.
                WeituoLogin.accessSetPendingPassTypeIndex(login, position);
                WeituoLogin.accessWordStyleView(login).setText(WeituoLogin.accessPassTypeNames(login)[position]);
                WeituoLogin.accessApplyPassType(login, WeituoLogin.accessPassTypeIds(login)[position]);
                // The request goes out only after the index, the label and the type have all been
                // updated.
                WeituoLogin.accessSendPassTypeRequest(login);
                WeituoLogin.accessWordStylePopup(login).dismiss();
            }
        });
        return view;
    }
}
