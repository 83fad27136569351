/*
 * A click on the bound view calls WithDrawalsHKNew.refresh for the page given at construction;
 * which view was clicked does not matter.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHKNew;

public class HkNewRefreshClickListener implements View.OnClickListener
{
    final WithDrawalsHKNew hk;

    public HkNewRefreshClickListener(WithDrawalsHKNew fragment)
    {
        hk = fragment;
    }

    public void onClick(View v)
    {
        WithDrawalsHKNew.refresh(hk);
    }
}
