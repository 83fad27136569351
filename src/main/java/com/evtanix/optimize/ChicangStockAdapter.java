/*
 * Backs a holdings ListView. The row list it holds gives the count and the items. getView inflates
 * a row layout or reuses one, has WeiTuoChicangStockList fill it from the row's values, and marks
 * it when its position is the list's selected one.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The holdings list's rows; the selected row is marked.
 */
public class ChicangStockAdapter extends BaseAdapter {
    final WeiTuoChicangStockList stockList;
    private List<ChicangStockRow> rows;

    public ChicangStockAdapter(WeiTuoChicangStockList stockList, List<ChicangStockRow> rows) {
        this.stockList = stockList;
        this.rows = rows;
    }

    public List<ChicangStockRow> getRows() {
        return rows;
    }

    public void setRows(List<ChicangStockRow> rows) {
        this.rows = rows;
        // Swaps the list and notifies observers so the ListView redraws. A null list shows no
        // rows, because getCount then returns 0.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_weituo_chicang_item, parent, false);
        }
        WeiTuoChicangStockList.fillRowViews(stockList, view, rows.get(position));
        // This is set on every bind, not only for the selected row, because a recycled view can
        // still carry the selected state of the row it showed before.
        view.setSelected(WeiTuoChicangStockList.getSelectedPosition(stockList) == position);
        return view;
    }
}
