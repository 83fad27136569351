package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtanix.optimize.SpinnerItemClickListener;

/**
 * The drop-down list of the login form (branches, account types): picking an entry tells the
 * listener with the list's id.
 */
public class HexinSpinnerExpandView extends ListView implements AdapterView.OnItemClickListener {
    private SpinnerItemClickListener listener;
    private int parentId;

    public HexinSpinnerExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Context context, String[] items, int parentId, SpinnerItemClickListener listener) {
        this.parentId = parentId;
        this.listener = listener;
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        setOnItemClickListener(this);
    }

    /** Picks the entry at the position as if it was tapped. */
    public void performItemClick(int position) {
        onItemClick(this, null, position, position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemClick(parent, view, position, id, parentId);
        }
    }

    /** Lets go of the entries and the listener when the list closes. */
    public void clearData() {
        setAdapter(null);
        listener = null;
    }
}
