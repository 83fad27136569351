/*
 * Lets the user pick one company from a server-supplied list and send an account-opening request
 * for it, then shows the server's answer in a dialog. initRequest asks for the list, and
 * handleTableDataReply fills items and companyCodes in matching order and resets the choice to the
 * first entry. Tapping the company text opens a drop-down list. Picking a row stores its position
 * in selectedIndex, and closing the drop-down writes that name back into the text. The submit
 * button and the dialog's OK button use separate listener classes, and the static getters expose
 * the list, codes, index and result code to code outside the class.
 */
package com.evtanix.android.weituo.component.otc;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.OTCKHNewAdapter;
import com.evtanix.optimize.OTCKHNewClickListener;
import com.evtanix.optimize.OTCKHNewDialogListener;
import com.evtanix.optimize.OTCKHNewDismissListener;
import com.evtanix.optimize.TitleBarViewFactory;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens an OTC account with a product company (开户): the companies the account has none with
 * (22295) in a picker, then the opening (22282) and its result.
 */
public class OTCKHNew extends MRelativeLayout implements ComponentContainer2 {
    /**
     * Display names, index-aligned with companyCodes; selectedIndex points into both.
     */
    private final List<String> items = new ArrayList<String>();
    private String[] companyCodes;
    private int selectedIndex;
    /**
     * Starts at 0 before any reply; handleTextDataReply sets it to 0 or -1 from the notice id.
     */
    private int resultCode;
    private TextView companyView;
    private PopupWindow popup;

    public OTCKHNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static List<String> getItems(OTCKHNew owner) {
        return owner.items;
    }

    public static String[] getCompanyCodes(OTCKHNew owner) {
        return owner.companyCodes;
    }

    public static int getSelectedIndex(OTCKHNew owner) {
        return owner.selectedIndex;
    }

    public static int getResultCode(OTCKHNew owner) {
        return owner.resultCode;
    }

    /** The picker closed: the company picked shows. */
    public static void onPopupDismiss(OTCKHNew owner) {
        // With an empty list, index 0 has no entry and get would throw, so the text is left as it
        // is.
        if (!owner.items.isEmpty()) {
            owner.companyView.setText(owner.items.get(owner.selectedIndex));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        companyView = (TextView) findViewById(R.id.otc_company_tv);
        companyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanies();
            }
        });
        findViewById(R.id.otc_kh_btn).setOnClickListener(new OTCKHNewClickListener(this));
    }

    private void showCompanies() {
        final OTCKHNewClickListener listener = new OTCKHNewClickListener(this);
        ListView listView = new ListView(getContext());
        listView.setAdapter(new OTCKHNewAdapter(this, listener));
        // A focusable popup as wide as the company field, with its height wrapping the rows; a new
        // window is built on every tap.
        popup = new PopupWindow(listView, companyView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOnDismissListener(new OTCKHNewDismissListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is recorded before dismiss, so text set on dismissal (see
                // onPopupDismiss) uses the new choice.
                selectedIndex = position;
                popup.dismiss();
            }
        });
        popup.showAsDropDown(companyView);
    }

    @Override
    public void initRequest() {
        // Asks for the company list with an empty parameter string.
        request0(22295, "");
    }

    /** The companies: code 2631, name 2632. */
    @Override
    public void handleTableDataReply(ArrayPacket table) {
        companyCodes = table.getColumnData(2631);
        String[] names = table.getColumnData(2632);
        items.clear();
        for (String name : names) {
            items.add(name);
        }
        // Each new list starts on its first entry, so an old index can't point past the end of a
        // shorter list.
        selectedIndex = 0;
        companyView.setText(items.isEmpty() ? "" : items.get(0));
        // With no names the codes are dropped too, so lookups see null and not an array with
        // nothing to match.
        if (items.isEmpty()) {
            companyCodes = null;
        }
    }

    /** The opening's result: 3004 opened, any other a failure. */
    @Override
    public boolean handleTextDataReply(NoticeMessage msg) {
        // Set before the dialog is built, so the OK listener created below sees this reply's
        // outcome.
        resultCode = msg.getId() == 3004 ? 0 : -1;
        new AlertDialog.Builder(getContext()).setTitle(msg.getTitle()).setMessage(msg.getContent())
                .setPositiveButton("确定", new OTCKHNewDialogListener(this)).create().show();
        // Returning true marks the notice as handled here.
        return true;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        ts.setMiddleView(TitleBarViewFactory.createTitleView(getContext(), getContext().getString(R.string.otc_kh_title)));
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
