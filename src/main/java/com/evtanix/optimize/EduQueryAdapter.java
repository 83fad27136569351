/*
 * Supplies label rows for the quota query page from a list of EduQueryItem. setItems swaps in a
 * new list and notifies observers. getView inflates a left/right row, writes the item's text on
 * the left and registers the right-hand TextView with the page under the item's code, so the page
 * can reach that view by code. Items whose code is 0 are reported as disabled.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.HKStockEduQueryPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * 额度查询列表的适配器
 */
public class EduQueryAdapter extends BaseAdapter {

    /**
     * Provides the Context used for inflation and the code-to-TextView map filled in getView.
     */
    final HKStockEduQueryPage page;

    private ArrayList<EduQueryItem> items = new ArrayList<EduQueryItem>();

    private EduQueryAdapter(HKStockEduQueryPage page) {
        this.page = page;
    }

    /**
     * The marker argument is ignored; it only gives this public constructor a signature distinct
     * from the private one it delegates to.
     */
    public EduQueryAdapter(HKStockEduQueryPage page, ConstructorMarker marker) {
        this(page);
    }

    /**
     * Copies the array into a fresh list before swapping it in, so later element assignments in
     * the caller's array do not reach the adapter. A null array keeps the current items and sends
     * no notification, while an empty array clears the list.
     */
    public void setItems(EduQueryItem[] its) {
        if (its != null) {
            ArrayList<EduQueryItem> temp = new ArrayList<EduQueryItem>();
            for (int i = 0; i < its.length; i++) {
                temp.add(its[i]);
            }
            items = temp;
            notifyDataSetChanged();
        }
    }

    // 获取列表项的数量
    @Override
    public int getCount() {
        return items.size();
    }

    // 获取列表项
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    // 获取列表项的id
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A code of 0 marks the row as disabled, so the AdapterView does not treat it as
        // clickable; every other code enables the row.
        if (items.get(position).code == 0) {
            return false;
        }
        return true;
    }

    // 根据position 获取视图
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EduQueryItem en = items.get(position);

        // A fresh row is inflated with no parent on each call, and convertView is not reused.
        RelativeLayout ly2 = (RelativeLayout) LayoutInflater
                .from(page.getContext()).inflate(R.layout.view_list_item_left_right, null);

        TextView itemTv1 = (TextView) ly2.findViewById(R.id.item_textview_left);
        final TextView itemTv2 = (TextView) ly2
                .findViewById(R.id.item_textview_right);

        itemTv1.setText(en.text);
        // The right-hand TextView is left empty here and registered under the item's code for the
        // page to fill.
        HKStockEduQueryPage.getItemViews(page).put(en.code, itemTv2);

        // The position is stored as a string tag, e.g. position 3 becomes "3".
        ly2.setTag(position + "");
        return ly2;
    }
}
