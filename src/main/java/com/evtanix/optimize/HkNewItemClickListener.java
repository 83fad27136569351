/*
 * Forwards a row tap in the WithDrawalsHKNew list to the page's handleItemClick with the tapped
 * position; the view and row id are not passed on.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHKNew;

public class HkNewItemClickListener implements AdapterView.OnItemClickListener
{
    final WithDrawalsHKNew hk;

    public HkNewItemClickListener(WithDrawalsHKNew fragment)
    {
        hk = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        hk.handleItemClick(position);
    }
}
