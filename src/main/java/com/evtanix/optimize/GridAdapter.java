/*
 * Supplies grid cells for a ListParentPage, each showing a MenuItem's title and icon, with a click
 * listener that reports that cell's item back to the page.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.huafu.ListParentPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * ListParentPage GridView Adapter
 */
public class GridAdapter extends BaseAdapter {
    final ListParentPage page;
    /**
     * The caller's list is stored itself, not a copy; a null list shows no cells.
     */
    private ArrayList<MenuItem> items = null;
    /**
     * This field is reassigned on every getView call, so it only refers to the cell being bound.
     */
    private ItemViewHolder holder;

    public GridAdapter(ListParentPage page, ArrayList items) {
        this.page = page;
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public MenuItem getItemAt(int position) {
        // Throws if items is null, but getView only asks for positions below getCount, which is 0
        // in that case.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = page.inflater.inflate(R.layout.hf_me_grideview_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.labelView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        MenuItem item = getItemAt(position);
        holder.labelView.setText(item.title);
        holder.iconView.setImageResource(item.icon);
        // A new listener per bind captures this position, so a recycled cell reports its current
        // item, not its old one.
        convertView.setOnClickListener(new GridItemClickListener(this, position));
        return convertView;
    }
    
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }
    
}
