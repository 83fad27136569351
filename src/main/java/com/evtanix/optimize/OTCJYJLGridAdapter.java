/*
 * Fills each row of the OTCJYJL record list with a title built from two fields and a nested
 * two-column GridView of the values that OTCJYJL.gridDataIds selects from the row's ItemData.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.evtanix.android.weituo.component.otc.OTCJYJL;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.List;

public class OTCJYJLGridAdapter extends BaseGridAdapter {
    final OTCJYJL owner;

    public OTCJYJLGridAdapter(OTCJYJL owner, Context context, int res) {
        super(context, res);
        this.owner = owner;
    }

    @Override
    protected void bindView(ListItemHolder holder, ItemData itemData, int position) {
        StringBuilder titleBuffer = new StringBuilder();
        // Title format is field 2607 followed by field 2606 in parentheses; for example, values
        // "ABC" and "001" give "ABC(001)".
        titleBuffer.append(itemData.getValue(2607)).append("(").append(itemData.getValue(2606)).append(")");
        holder.setText(R.id.name, titleBuffer);
        List dataList = itemData.getValues(OTCJYJL.gridDataIds);
        GridView gridView = (GridView) holder.getView(R.id.gridView);
        gridView.setNumColumns(2);
        // A new ArrayAdapter is built on every bind from the owner's context, so a recycled row
        // always shows the current item's values.
        gridView.setAdapter(new ArrayAdapter(this.owner.getContext(), R.layout.view_otc_cc_gridview_text, dataList));
    }
}
