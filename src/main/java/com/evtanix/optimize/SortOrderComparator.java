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
        return compareSortOrder((ZixunItem) lhs, (ZixunItem) rhs);
    }

    /**
     * Orders by ascending sortOrder. Comparisons avoid subtraction overflow, and equal values give
     * 0.
     */
    public int compareSortOrder(ZixunItem lhs, ZixunItem rhs)
    {
        if (lhs.sortOrder < rhs.sortOrder)
        {
            return -1;
        }
        else if (lhs.sortOrder == rhs.sortOrder)
        {
            return 0;
        }
        return 1;
    }
}
