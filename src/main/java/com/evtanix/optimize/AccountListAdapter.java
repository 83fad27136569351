/*
 * Supplies the saved-account rows for the login page's popup. The list comes from the login's
 * WeituoInfoManager and is filtered by isXYyyb and accessPtjyEqualsYyb. Tapping a row copies its
 * account, communication password and save flag into the form, then closes the popup.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.List;

/**
 * The saved accounts under the account input; picking one fills the login form with it.
 */
public class AccountListAdapter extends BaseAdapter {
    final WeituoLogin login;

    public AccountListAdapter(WeituoLogin login) {
        this.login = login;
    }

    /**
     * The list is fetched again on every call rather than held here; AccountListDismissListener
     * clears the manager's cache when the popup closes.
     */
    private List<WeituoAccount> accounts() {
        return WeituoLogin.accessWeituoInfoManager(login).getAccountList(login.isXYyyb,
                WeituoLogin.accessPtjyEqualsYyb(login));
    }

    @Override
    public int getCount() {
        return accounts().size();
    }

    @Override
    public Object getItem(int position) {
        return accounts().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when it is a TextView and otherwise builds a plain one; padding
        // and colour are set on both kinds.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(login.getContext());
        int padding = login.getResources().getDimensionPixelSize(R.dimen.weituo_login_popwindow_margin_left);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(ThemeUtils.getColor(login.getContext(), R.color.text_dark_color));
        final WeituoAccount account = accounts().get(position);
        // A null branch name shows as empty, leaving the account followed by two spaces.
        view.setText(account.accountText + "  " + (account.yybName == null ? "" : account.yybName));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login.accountEdit.setText(account.accountText);
                WeituoLogin.accessComPassEdit(login).setText(account.comPassword);
                WeituoLogin.accessComPassCheckBox(login).setChecked(account.saveComPassword);
                WeituoLogin.accessAccountListPopup(login).dismiss();
            }
        });
        return view;
    }
}
