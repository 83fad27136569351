/*
 * Builds a ListParentPage's menu list from MenuItems with two kinds of row: blank spacer rows, and
 * menu rows that have a title, an optional icon and a click listener reporting the item to the
 * page. Each kind of row has its own layout and holder, kept in the row's tag for reuse.
 */
package com.evtanix.optimize;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.huafu.ListParentPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.List;

public class ListMenuAdapter extends BaseAdapter {

    final ListParentPage page;

    /**
     * Set directly by setItems without copying; MenuItemClickListener reads it at click time.
     */
    List<MenuItem> items;
    
    /**
     * Both holder fields are overwritten by each getView call and only refer to the row being
     * bound.
     */
    private ParentPageHolder menuHolder;

    private ParentPageRef spaceHolder;

    public ListMenuAdapter (ListParentPage page) {
        this.page = page;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public void setItems(List<MenuItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public MenuItem getItemAt(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items == null ? 0 : position;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types makes ListView hand back only a recycled row of the same type, which
        // keeps the tag casts below valid.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An item with code 0 and an empty or null title is a spacer; an item with code 0 and the
        // title "A" is still a menu row.
        return (getItemAt(position).code == 0 && TextUtils.isEmpty(getItemAt(position).title)) ? 0 : 1;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
            case 0:
                convertView = LayoutInflater.from(page.getContext()).inflate(R.layout.wt_list_space, parent, false);
                spaceHolder = new ParentPageRef(page);
                convertView.setTag(spaceHolder);
                break;
            case 1:
                convertView = LayoutInflater.from(page.getContext()).inflate(R.layout.view_list_menu_item_hf, parent, false);
                menuHolder = new ParentPageHolder(page);
                menuHolder.titleView = (TextView) convertView.findViewById(R.id.menu_name);
                // The icon view is looked up and made visible only if the page wants icons when
                // the row is created.
                if (page.showIcon) {
                    menuHolder.iconView = (ImageView) convertView.findViewById(R.id.image);
                    menuHolder.iconView.setVisibility(View.VISIBLE);
                }
                convertView.setTag(menuHolder);
                break;
            }
        } else {
            switch (type) {
            case 0:
                spaceHolder = (ParentPageRef) convertView.getTag();
                break;
            case 1:
                menuHolder = (ParentPageHolder) convertView.getTag();
                break;
            }
        }
        // Spacer rows get no listener or content; menu rows get a new listener for their position
        // on every bind.
        switch (type) {
        case 1:
            convertView.setOnClickListener(new MenuItemClickListener(this, position));
            menuHolder.titleView.setText(getItemAt(position).title);
            if (page.showIcon) {
                menuHolder.iconView.setImageResource(getItemAt(position).icon);
            }
            break;
        }
        return convertView;
    }
    
}
