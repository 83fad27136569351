/*
 * On click, collapses whichever group of the expandable list the vote screen reports as expanded.
 * The position is read from ShvoteVote at click time, not when the listener is built.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.shvote.ShvoteVote;

public class CollapseGroupClickListener implements View.OnClickListener {
    final ShvoteVote vote;
    final ExpandableListView listView;

    public CollapseGroupClickListener(ShvoteVote shvotevote, ExpandableListView expandablelistview) {
        super();
        vote = shvotevote;
        listView = expandablelistview;
    }

    @Override
    public void onClick(View v) {
        listView.collapseGroup(ShvoteVote.getExpandedGroupPosition(vote));
    }
}
