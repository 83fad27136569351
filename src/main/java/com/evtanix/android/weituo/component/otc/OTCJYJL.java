/*
 * Queries OTC trade records between two typed dates and shows them in a list. The query button
 * passes the raw text of both date fields to the date callback. request0(String) sends a text
 * under 22284, and handleTableDataReply hands each reply to the grid adapter as a new TableData.
 */
package com.evtanix.android.weituo.component.otc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.OTCJYJLGridAdapter;
import com.evtanix.optimize.OTCJYJLQueryDateCallback;
import com.evtanix.optimize.OTCJYJLQueryDateListener;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.TitleBarViewFactory;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * OTC trade records (交易记录) between two dates: each record is its product, then a grid of its
 * date, business, amount and state.
 */
public class OTCJYJL extends MRelativeLayout implements ComponentContainer2 {
    /**
     * The four column ids of a record's grid; public and static, so they can be read without a
     * page.
     */
    public static final int[] gridDataIds = {2139, 2109, 36725, 2105};
    private EditText beginView;
    private EditText endView;
    private OTCJYJLGridAdapter adapter;

    public OTCJYJL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        beginView = (EditText) findViewById(R.id.otc_begin_date);
        endView = (EditText) findViewById(R.id.otc_end_date);
        // The adapter gets this page as well as its context and item layout.
        adapter = new OTCJYJLGridAdapter(this, getContext(), R.layout.view_otc_jyjl_item);
        ((ListView) findViewById(R.id.otc_list)).setAdapter(adapter);
        // Built once and captured by the click listener, so every tap reuses the same callback.
        final OTCJYJLQueryDateCallback callback = new OTCJYJLQueryDateListener(this);
        findViewById(R.id.otc_query_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are passed as typed, with no check here.
                callback.onQueryDateClick(beginView.getText().toString(), endView.getText().toString());
            }
        });
    }

    /** Asks for the records of the dates in the text. */
    public void request0(String text) {
        // Sends under 22284 through the two-argument request0 of the base layout.
        request0(22284, text);
    }

    @Override
    public void handleTableDataReply(ArrayPacket table) {
        // Each reply is wrapped in a new TableData and handed to the adapter.
        adapter.setData(new TableData(table));
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        ts.setMiddleView(TitleBarViewFactory.createTitleView(getContext(), getContext().getString(R.string.otc_jyjl_title)));
        return ts;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }
}
