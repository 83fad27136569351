/*
 * Orders entry labels by their position field alone; the stored owner plays no part in the
 * comparison.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.EntryListQs;

import java.util.Comparator;

/**
 * 入口按位置升序排列，位置相同的保持原来的顺序。
 */
public class EntryComparator implements Comparator<EntryListLabel>
{
    final EntryListQs owner;

    public EntryComparator(EntryListQs owner)
    {
        this.owner = owner;
    }

    @Override
    public int compare(EntryListLabel lhs, EntryListLabel rhs)
    {
        // Uses < and == rather than subtraction, so extreme positions cannot overflow; for
        // example, positions 3 and 7 give -1.
        return lhs.position < rhs.position ? -1 : (lhs.position == rhs.position ? 0 : 1);
    }
}
