/*
 * A click calls WithDrawalsHK.refresh for the page given at construction; which view was clicked
 * does not matter.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;

public class HkRefreshClickListener implements View.OnClickListener
{
    final WithDrawalsHK hk;

    public HkRefreshClickListener(WithDrawalsHK fragment)
    {
        hk = fragment;
    }

    public void onClick(View view)
    {
        WithDrawalsHK.refresh(hk);
    }
}
