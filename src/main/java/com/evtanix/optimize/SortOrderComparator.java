/*
 * Sorts NewsItem objects by ascending position; the stored owner node is not used when comparing.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.TZCKZixunNodeQs;

import java.util.Comparator;

public class SortOrderComparator implements Comparator
{
    final TZCKZixunNodeQs owner;

    public SortOrderComparator(TZCKZixunNodeQs owner)
    {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        // As a raw Comparator, arguments that aren't NewsItem throw ClassCastException. Example:
        // positions 2 and 9 give -1.
        return compareSortOrder((NewsItem) lhs, (NewsItem) rhs);
    }

    /**
     * Orders by ascending position. Comparisons avoid subtraction overflow, and equal values give
     * 0.
     */
    public int compareSortOrder(NewsItem lhs, NewsItem rhs)
    {
        if (lhs.position < rhs.position)
        {
            return -1;
        }
        else if (lhs.position == rhs.position)
        {
            return 0;
        }
        return 1;
    }
}
