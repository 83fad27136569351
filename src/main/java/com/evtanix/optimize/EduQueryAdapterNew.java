/*
 * Supplies label rows for the newer quota query page, themed with dark left and light right text
 * colors. setItems swaps in a new list and notifies observers. getView registers each row's
 * right-hand TextView under the item's code in one of two page maps. The boolean passed to the
 * constructor fixes which map for the adapter's whole life. Items whose code is 0 are reported as
 * disabled.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.HKStockEduQueryPageNew;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * 额度查询列表的适配器
 */
public class EduQueryAdapterNew extends BaseAdapter {

    final HKStockEduQueryPageNew page;

    private ArrayList<EduQueryItemNew> items = new ArrayList<>();
    /**
     * Fixed at construction. True routes right-hand views to getFirstItemViews, and false routes
     * them to getSecondItemViews.
     */
    private boolean useFirstMap = false;

    /**
     * Resolved once in the constructor and reused for every left label, while the right label's
     * light color is resolved again on each getView call.
     */
    private int textColor;

    public EduQueryAdapterNew(HKStockEduQueryPageNew page, boolean firstMap) {
        this.page = page;
        useFirstMap = firstMap;
        textColor = ThemeUtils.getColor(page.getContext(), R.color.text_dark_color);
    }

    /**
     * Copies the array into a fresh list before swapping it in. A null array keeps the current
     * items and sends no notification, while an empty array clears the list.
     */
    public void setItems(EduQueryItemNew[] its) {
        if (its != null) {
            ArrayList<EduQueryItemNew> temp = new ArrayList<>();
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
        // A code of 0 disables the row; any other code enables it.
        return items.get(position).code == 0 ? false : true;
    }

    // 根据position 获取视图
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EduQueryItemNew en = items.get(position);

        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params without adding it. A new row is built on every call.
        RelativeLayout ly2 = (RelativeLayout) LayoutInflater.from(page.getContext()).inflate(R.layout.view_list_item_left_right, parent, false);

        TextView itemTv1 = (TextView) ly2.findViewById(R.id.item_textview_left);
        itemTv1.setTextColor(textColor);
        final TextView itemTv2 = (TextView) ly2.findViewById(R.id.item_textview_right);
        itemTv2.setTextColor(ThemeUtils.getColor(page.getContext(), R.color.text_light_color));

        itemTv1.setText(en.text);
        // Only the map chosen at construction receives this view, so the other map never sees this
        // adapter's rows.
        if (useFirstMap) {
            HKStockEduQueryPageNew.getFirstItemViews(page).put(en.code, itemTv2);
        } else {
            HKStockEduQueryPageNew.getSecondItemViews(page).put(en.code, itemTv2);
        }
        // The position is stored as a string tag, e.g. position 0 becomes "0".
        ly2.setTag(position + "");
        return ly2;
    }
}
