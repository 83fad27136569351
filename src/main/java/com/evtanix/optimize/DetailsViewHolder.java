/*
 * Holds the title and content TextViews of one details row; ResultStatisticsDetailsAdapter stores
 * it as the row's tag so that recycled rows skip findViewById.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.component.shvote.ResultStatisticsDetails;

public class DetailsViewHolder
{
    TextView titleView;
    TextView contentView;
    final ResultStatisticsDetails details;
    
    DetailsViewHolder(ResultStatisticsDetails resultstatisticsdetails)
    {
        super();
        details = resultstatisticsdetails;
    }
}
