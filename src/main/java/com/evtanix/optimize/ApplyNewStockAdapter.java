/*
 * Adapts a fixed array of strings to a list with one row per element. Each row inflates a layout
 * through the manager's context, and the string is written into it only when that layout's root is
 * a TextView.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.shvote.ShvotePasswordManager;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class ApplyNewStockAdapter extends BaseAdapter {
    final ShvotePasswordManager manager;
    private String[] items;

    public ApplyNewStockAdapter(ShvotePasswordManager manager, String[] items) {
        super();
        this.manager = manager;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The items array must be non-null, because the row count is read straight from its
        // length.
        return this.items.length;
    }

    @Override
    public Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public long getItemId(int position) {
        return ((long) position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only a null convertView causes inflation, so the
        // text and colour are set again on every call.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.manager.getContext()).inflate(R.layout.view_apply_newstock, null);
        }

        if((convertView instanceof TextView)) {
            TextView textView = (TextView)convertView;
            String text = this.items[position];
            // A null element leaves whatever text and colour the view already holds, which on a
            // recycled view came from an earlier row.
            if (text != null) {
                textView.setText(text);
                textView.setTextColor(ThemeUtils.getColor(this.manager.getContext(), R.color.text_dark_color));
            }
        }

        return convertView;
    }
}
