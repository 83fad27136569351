/*
 * List adapter over the string items of an OTCKHNew screen. Count and items are read from
 * OTCKHNew.getItems(owner) on every call rather than copied, so the list shows whatever the owner
 * holds when it is next laid out. Each row is inflated from view_otc_kh_item and is filled only
 * when that view is a TextView.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.otc.OTCKHNew;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class OTCKHNewAdapter extends BaseAdapter {
    final OTCKHNew owner;

    private OTCKHNewAdapter(OTCKHNew owner) {
        this.owner = owner;
    }

    public OTCKHNewAdapter(OTCKHNew owner, OTCKHNewClickListener listener) {
        this(owner);
    }

    @Override
    public int getCount() {
        return OTCKHNew.getItems(this.owner).size();
    }

    @Override
    public Object getItem(int position) {
        return OTCKHNew.getItems(this.owner).get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the owner's list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; parent is passed for layout params but the
        // view is not attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.owner.getContext()).inflate(R.layout.view_otc_kh_item, parent, false);
        }
        // A root view that is not a TextView is returned as inflated, without text.
        if (convertView instanceof TextView) {
            TextView textView = (TextView) convertView;
            String str = (String) OTCKHNew.getItems(this.owner).get(position);
            // A null item leaves whatever text and color a recycled view already had.
            if (str != null) {
                textView.setText(str);
                textView.setTextColor(ThemeUtils.getColor(this.owner.getContext(), R.color.text_dark_color));
            }
        }
        return convertView;
    }
}
