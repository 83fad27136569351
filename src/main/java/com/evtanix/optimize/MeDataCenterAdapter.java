/*
 * Feeds a list of DataCenterItem entries into an AdapterView. Each row shows an icon, a title and
 * a subtitle, hides itself when the title is empty, and gets a click listener bound to its
 * position. Rows are recycled through a MeDataCenterViewHolder stored as the view's tag. Taps go
 * to MeDataCenterClickListener, which reads this adapter's entries directly.
 */
package com.evtanix.optimize;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.huafu.MeForHuaFu;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

public class MeDataCenterAdapter extends BaseAdapter {
    final MeForHuaFu ownerView;
    /**
     * Package-private so the click listener can re-check it; may be null, which getCount treats as
     * zero rows.
     */
    ArrayList<DataCenterItem> entries;

    public MeDataCenterAdapter(MeForHuaFu meview, ArrayList datacenter) {
        this.entries = null;
        this.ownerView = meview;
        this.entries = datacenter;
    }

    @Override
    public int getCount() {
        return this.entries != null ? this.entries.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    /**
     * Callers must pass a position below getCount, and only while the list is non-null, because
     * this indexes the list directly.
     */
    public DataCenterItem getEntry(int position) {
        return this.entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeDataCenterViewHolder holder;
        // A row is inflated only when no recycled view is given; the holder kept in the tag saves
        // the findViewById calls on later binds.
        if (convertView == null) {
            convertView = this.ownerView.inflater.inflate(R.layout.hf_me_datacenter_item, null);
            holder = new MeDataCenterViewHolder(this.ownerView);
            holder.iconView = (ImageView) convertView.findViewById(R.id.datacentericon);
            holder.titleView = (TextView) convertView.findViewById(R.id.maintitletext);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitletext);
            convertView.setTag(holder);
        } else {
            holder = (MeDataCenterViewHolder) convertView.getTag();
        }
        // Binding is skipped for a null or empty list, an out-of-range position or a null item, so
        // a recycled row then keeps its previous content.
        if (!(this.entries == null || this.entries.size() <= 0 || position >= this.entries.size() || this.entries.get(position) == null)) {
            DataCenterItem item = this.entries.get(position);
            String title = item.title;
            String subTitle = item.value;
            MeForHuaFu.setItemTitles(this.ownerView, holder.titleView, holder.subtitleView, title, subTitle);
            holder.iconView.setImageResource(item.icon);
            // INVISIBLE, not GONE, keeps the cell's space, so an entry with an empty title acts as
            // a blank placeholder.
            if (TextUtils.isEmpty(item.title)) {
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(ThemeUtils.getDrawableRes(this.ownerView.getContext(), R.drawable.firstpage_node_bg_select));
            }
        }
        // A fresh listener is set on every bind because a recycled view may now stand for a
        // different position.
        convertView.setOnClickListener(new MeDataCenterClickListener(this, position));
        return convertView;
    }
}
