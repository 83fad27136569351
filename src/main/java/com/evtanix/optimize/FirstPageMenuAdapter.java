/*
 * Backs a first-page menu list with MenuItem2 entries. Entries of type 0 are non-selectable
 * section titles, and every other type is a selectable menu row. setItems copies the supplied
 * array into a new list and refreshes the view, and getView picks one of two layouts by type.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.tianfeng.gupiaoFirstPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

public class FirstPageMenuAdapter extends BaseAdapter {

    final gupiaoFirstPage page;
    private ArrayList<MenuItem2> items;

    /**
     * Starts with an empty list, so getCount returns 0 until setItems is called.
     */
    private FirstPageMenuAdapter(gupiaoFirstPage gupiaofirstpage) {
        super();
        items = new ArrayList<>();
        page = gupiaofirstpage;
    }

    // synthetic
    public FirstPageMenuAdapter(gupiaoFirstPage gupiaofirstpage, PageMarker pagemarker) {
        this(gupiaofirstpage);
    }

    public void setItems(MenuItem2 menu[]) {
        // A null array is ignored and the current items stay; an empty array clears the list and
        // still notifies.
        if (menu != null) {
            ArrayList<MenuItem2> list = new ArrayList<>();
            for (int i = 0; i < menu.length; i++)
                list.add(menu[i]);

            items = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public boolean isEnabled(int i) {
        // Type 0 rows report disabled, so the list does not treat section titles as clickable.
        return ((MenuItem2) items.get(i)).type != 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        MenuItem2 menuitem = items.get(i);
        Object obj;
        // convertView is never reused and every call inflates a new layout, so a recycled title
        // row can never show up as a menu row, or the reverse.
        if (menuitem.type == 0) {
            // Title rows are tagged with their position as a string, for example position 3 gives
            // the tag "3".
            obj = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(
                    R.layout.view_teji_title_label, null);
            ((TextView) ((LinearLayout) (obj)).findViewById(R.id.teji_title_label))
                    .setText(menuitem.title);
            ((LinearLayout) (obj)).setTag((new StringBuilder()).append("").append(i)
                    .toString());
        } else {
            obj = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(
                    R.layout.view_kfsjj_firstpage_list_item, null);
            ((TextView) ((LinearLayout) (obj)).findViewById(R.id.kfsjj_menu_name))
                    .setText(menuitem.title);
        }
        return ((View) (obj));
    }
}
