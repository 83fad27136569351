package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHKNew;

public class HkNewSetDataTask implements Runnable
{
    final WithDrawalsHKNew hk;
    final String[][] data;

    public HkNewSetDataTask(WithDrawalsHKNew fragment, String[][] strings)
    {
        hk = fragment;
        data = strings;
    }

    public void run()
    {
        // The page takes the rows here, on the UI thread, so a tap picks from the rows drawn. The
        // list is left alone while the adapter is null. Otherwise it swaps in the rows by
        // reference and redraws the list.
        WithDrawalsHKNew.setRows(hk, data);
        if (WithDrawalsHKNew.getAdapter(hk) != null)
        {
            WithDrawalsHKNew.getAdapter(hk).setData(data);
            WithDrawalsHKNew.getAdapter(hk).notifyDataSetChanged();
        }
    }
}
