/*
 * Orders FirstpageNode objects by ascending position; the creator reference is stored, but
 * comparing uses only the two nodes.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.FirstpageNodeCreatorQs;

import java.util.Comparator;

public class PositionComparator implements Comparator
{
    final FirstpageNodeCreatorQs creator;

    public PositionComparator(FirstpageNodeCreatorQs creator)
    {
        this.creator = creator;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        // As a raw Comparator, any argument that isn't a FirstpageNode throws ClassCastException.
        return comparePosition((FirstpageNode) lhs, (FirstpageNode) rhs);
    }

    public int comparePosition(FirstpageNode lhs, FirstpageNode rhs)
    {
        // Example: positions 2 and 5 give -1, and 5 and 5 give 0.
        int result = 0;
        if (lhs.position < rhs.position)
        {
            result = -1;
        }
        else if (lhs.position == rhs.position)
        {
            // 位置相同，返回0
        }
        else if (lhs.position > rhs.position)
        {
            result = 1;
        }
        return result;
    }
}
