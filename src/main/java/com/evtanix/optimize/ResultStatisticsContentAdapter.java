/*
 * Fills numbered rows for a ResultStatisticsContent, taking each row's styled text from the
 * matching ResultStatisticsItem.
 */
package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.android.component.shvote.ResultStatisticsContent;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class ResultStatisticsContentAdapter extends SimpleListAdapter
{
    
    final ResultStatisticsContent content;
    
    public ResultStatisticsContentAdapter(ResultStatisticsContent resultstatisticscontent, Context context, int i)
    {
        super(context, i);
        content = resultstatisticscontent;
    }
    
    protected void bindItem(ListItemHolder listitemholder, ItemData itemdata, int i)
    {
        // Row labels are one-based, so position 2 shows "3".
        listitemholder.setText(R.id.sort_id, (new StringBuilder()).append("").append(i + 1).toString());
        listitemholder.setTextColor(R.id.sort_id, ThemeUtils.getColor(content.getContext(), R.color.text_dark_color));
        // Text is set only when the static item array is non-empty, and getResultItems(content)
        // must then hold an entry at position i.
        if (ResultStatisticsContent.getItemArray() != null && ResultStatisticsContent.getItemArray().length > 0)
        {
            listitemholder.setText(R.id.Spannable_text, ((ResultStatisticsItem)ResultStatisticsContent.getResultItems(content).get(i)).text);
        }
    }
}
