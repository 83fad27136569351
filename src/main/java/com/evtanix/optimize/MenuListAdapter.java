/*
 * List adapter for a menu of MenuItem entries on HKStockQueryFirstPage. Items with type 0 render
 * as section titles and all others as menu rows. setItems replaces the backing list and notifies
 * the ListView, which then calls getCount, isEnabled and getView over the new entries.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.HKStockQueryFirstPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

public class MenuListAdapter extends BaseAdapter {
	/**
	 * Starts with an empty list, so getCount returns 0 until setItems is called.
	 */
	private MenuListAdapter(HKStockQueryFirstPage page) {
		this.page = page;

		this.items = new ArrayList<MenuItem>();
	}

	final HKStockQueryFirstPage page;

	/**
	 * Public entry point; the ListAdapterTag argument is not read and only selects this overload.
	 */
	public MenuListAdapter(HKStockQueryFirstPage page,
			ListAdapterTag listAdapterTag) {
		this(page);
	}

	private ArrayList<MenuItem> items;

	public void setItems(MenuItem[] items) {
		// A null array is ignored: the previous items stay and no change notification is sent.
		if (items != null) {
			// Copies into a new list, so later edits to the caller's array do not reach the menu;
			// for example, an array of three items gives getCount() == 3.
			ArrayList array = new ArrayList();
			for (int i = 0; i < items.length; ++i) {
				array.add(items[i]);
			}
			this.items = array;
			super.notifyDataSetChanged();
		}
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// Items of type 0 are section titles and cannot be clicked
	public boolean isEnabled(int position) {
		MenuItem item = (MenuItem) this.items.get(position);
		return item.type != 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItem item = (MenuItem) this.items.get(position);
		LinearLayout layout = null;
		// convertView is not reused; each call inflates a new layout from the page's context,
		// choosing the layout by item type.
		if (item.type == 0) {
			LayoutInflater inflater = ((LayoutInflater) LayoutInflater
					.from(this.page.getContext()));

			layout = (LinearLayout) inflater.inflate(
					R.layout.view_teji_title_label, null);
			((TextView) layout.findViewById(R.id.teji_title_label))
					.setText(item.text);
			// Title rows are tagged with their position as a string, so position 4 gets the tag
			// "4".
			layout.setTag(position + "");
		} else {
			LayoutInflater inflater = ((LayoutInflater) LayoutInflater
					.from(this.page.getContext()));

			layout = (LinearLayout) inflater.inflate(
					R.layout.view_kfsjj_firstpage_list_item, null);

			((TextView) (TextView) layout.findViewById(R.id.kfsjj_menu_name))
					.setText(item.text);
		}
		return layout;
	}
}
