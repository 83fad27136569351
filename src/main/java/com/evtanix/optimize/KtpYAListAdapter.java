/*
 * Fills numbered rows for a KtpYAList and toggles that list's container view: getCount hides the
 * container when there is no data, and binding any row shows it again.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;

import com.evtanix.android.component.shvote.KtpYAList;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class KtpYAListAdapter extends SimpleListAdapter
{
    
    final KtpYAList list;
    
    public KtpYAListAdapter(KtpYAList ktpyalist, Context context, int i)
    {
        super(context, i);
        list = ktpyalist;
    }
    
    /**
     * The list widget calls getCount to size itself, so the container is hidden as soon as
     * dataList is empty, and it stays hidden until a row is bound.
     */
    public int getCount()
    {
        if (dataList.size() == 0 && KtpYAList.getContainerView(list) != null)
        {
            KtpYAList.getContainerView(list).setVisibility(View.GONE);
        }
        return dataList.size();
    }
    
    protected void bindItem(ListItemHolder listitemholder, ItemData itemdata, int i)
    {
        KtpYAList.getContainerView(list).setVisibility(View.VISIBLE);
        // Positions are zero-based, so position 0 is labelled "1".
        listitemholder.setText(R.id.sort_id, (new StringBuilder()).append("").append(i + 1).toString());
        listitemholder.setTextColor(R.id.sort_id, ThemeUtils.getColor(list.getContext(), R.color.text_dark_color));
        // The row text is built only when the list's item array exists and has at least one entry.
        if (KtpYAList.getItemArray(list) != null && KtpYAList.getItemArray(list).length > 0)
        {
            listitemholder.setText(R.id.Spannable_text, KtpYAList.buildItemText(list, dataModel, i));
        }
    }
}
