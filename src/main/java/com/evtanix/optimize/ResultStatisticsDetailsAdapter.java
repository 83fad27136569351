/*
 * Backs a list of ShareItem rows for a ResultStatisticsDetails. Each row is inflated once from
 * result_statistics_details_item_layout and then reused through a DetailsViewHolder tag. Every row
 * shows an item's title and content in the theme's dark text colour.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.shvote.ResultStatisticsDetails;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

public class ResultStatisticsDetailsAdapter extends BaseAdapter
{
    final ResultStatisticsDetails details;
    
    /**
     * The list is kept as given, not copied, and every element must be a ShareItem because
     * getItemId and getView cast to it.
     */
    public ResultStatisticsDetailsAdapter(ResultStatisticsDetails resultstatisticsdetails, ArrayList arraylist)
    {
        super();
        details = resultstatisticsdetails;
        items = arraylist;
    }
    
    public int getCount()
    {
        return items.size();
    }
    
    public Object getItem(int index)
    {
        return items.get(index);
    }
    
    public long getItemId(int index)
    {
        return ((ShareItem)items.get(index)).getId();
    }
    
    public View getView(int index, View view, ViewGroup viewgroup)
    {
        DetailsViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated, its background is
        // painted once and its TextViews are cached in a holder on the view's tag.
        if (view == null)
        {
            holder = new DetailsViewHolder(details);
            view = LayoutInflater.from(details.getContext()).inflate(R.layout.result_statistics_details_item_layout, null);
            view.setBackgroundColor(ThemeUtils.getColor(details.getContext(), R.color.new_while));
            holder.titleView = (TextView)view.findViewById(R.id.title);
            holder.contentView = (TextView)view.findViewById(R.id.content);
            view.setTag(holder);
        }
        else
        {
            holder = (DetailsViewHolder)view.getTag();
        }
        // Text and colours are set on every bind because a recycled row still shows the previous
        // item's values.
        holder.titleView.setText(((ShareItem)items.get(index)).getTitle());
        holder.titleView.setTextColor(ThemeUtils.getColor(details.getContext(), R.color.text_dark_color));
        holder.contentView.setText(((ShareItem)items.get(index)).getContent());
        holder.contentView.setTextColor(ThemeUtils.getColor(details.getContext(), R.color.text_dark_color));
        return view;
    }
    
    private ArrayList<ShareItem> items;
}
