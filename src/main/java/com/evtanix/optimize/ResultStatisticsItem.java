/*
 * Pairs one statistics row's styled text with its list of ShareItem entries;
 * ResultStatisticsContentAdapter shows text as the row's label.
 */
package com.evtanix.optimize;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;

public class ResultStatisticsItem
{
    public SpannableStringBuilder text;
    public ArrayList<ShareItem> items;
    
    public ResultStatisticsItem(SpannableStringBuilder spannablestringbuilder, ArrayList<ShareItem> arraylist)
    {
        super();
        text = spannablestringbuilder;
        items = arraylist;
    }
}
