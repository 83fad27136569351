/*
 * Binds the news list given to setItems to a list view, one row per item showing its title. Rows
 * are inflated through the node's inflater, and a row handed back by the list is reused.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.qs.TZCKZixunNodeQs;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * 投资参考资讯列表，每行一条标题。
 */
public class NewsAdapter extends BaseAdapter
{
    final TZCKZixunNodeQs node;
    /**
     * Held as given, not copied.
     */
    private ArrayList<NewsItem> items;

    public NewsAdapter(TZCKZixunNodeQs node)
    {
        this.node = node;
    }

    public void setItems(ArrayList<NewsItem> items)
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows, so the adapter works before any data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = TZCKZixunNodeQs.getInflater(node).inflate(R.layout.firstpage_node_tzck_item_else, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.item_title);
        title.setText(items.get(position).title);
        // Set on each bind, so a reused row also takes the current theme color.
        title.setTextColor(ThemeUtils.getColor(node.getContext(), R.color.text_dark_color));
        return convertView;
    }
}
