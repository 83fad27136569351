/*
 * Shows either the OTC function list or, in product mode, the server's product list, in one
 * ListView. parseRuntimeParam switches on product mode, and initRequest then asks for products.
 * handleTableDataReply replaces the list with product names and caches the table in
 * OTCProductCache. onItemClick turns the tapped position into a TradeRequest, built from the
 * product row or from the function page ids, and sends it through MiddlewareProxy.
 */
package com.evtanix.android.weituo.component.otc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.OTCFirstPageClickListener;
import com.evtanix.optimize.OTCProductCache;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.TitleBarViewFactory;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The OTC home (柜台产品): the products entry and the other OTC functions. Opened with parameter
 * 5 = 3655 it is the product list instead: the server's products (22283), each opening its buy
 * page, the subscription form (3658) for one in its offering (flag rg), else the purchase (3657).
 */
public class OTCFirstPage extends MRelativeLayout implements ComponentContainer2, AdapterView.OnItemClickListener {
    private ListView list;
    /**
     * Set only by parseRuntimeParam; it decides the request, the tap handling and the title.
     */
    private boolean productMode;
    /**
     * Null until the product reply arrives.
     */
    private TableData products;

    public OTCFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.otc_products_entry).setOnClickListener(new OTCFirstPageClickListener(this));
        list = (ListView) findViewById(R.id.otc_list);
        list.setOnItemClickListener(this);
        // The function names show first in both modes, until a product reply replaces them.
        showFunctions();
    }

    private void showFunctions() {
        list.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.view_otc_kh_item,
                getResources().getStringArray(R.array.otc_firstpage_names)));
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Integer.valueOf(3655).equals matches only an Integer 3655; a Long or String value leaves
        // the page in function-list mode.
        if (param.getType() == 5 && Integer.valueOf(3655).equals(param.getValue())) {
            productMode = true;
            findViewById(R.id.otc_products_entry).setVisibility(View.GONE);
        }
    }

    @Override
    public void initRequest() {
        if (productMode) {
            // Only product mode asks the server; the function list needs no request.
            request0(22283, "");
        }
    }

    @Override
    public void handleTableDataReply(ArrayPacket table) {
        products = new TableData(table);
        // The table is also put in a static cache, so it outlives this page.
        OTCProductCache.products = products;
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < products.rows.size(); i++) {
            // Each name is column 2607's value with column 2606's in brackets: X and 001 give
            // X(001).
            names.add(products.getValue(i, 2607) + "(" + products.getValue(i, 2606) + ")");
        }
        list.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.view_otc_kh_item, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TradeRequest request;
        if (productMode) {
            // Before the reply the list still shows the function names, and taps on them are
            // dropped here.
            if (products == null) {
                return;
            }
            // A value of rg in column 2667 picks 3658; anything else, including null, picks 3657.
            // The row goes along as a type-6 parameter.
            request = new TradeRequest(0, "rg".equals(products.getValue(position, 2667)) ? 3658 : 3657);
            request.addParam(new RequestParam(6, products.getRow(position)));
        } else {
            // The page id array must line up with the name array, index for index.
            request = new TradeRequest(0, getResources().getIntArray(R.array.otc_firstpage_pageids)[position]);
        }
        MiddlewareProxy.sendRequestInfo(request);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        ts.setMiddleView(TitleBarViewFactory.createTitleView(getContext(),
                getContext().getString(productMode ? R.string.otc_products_title : R.string.otc_firstpage_title)));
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
