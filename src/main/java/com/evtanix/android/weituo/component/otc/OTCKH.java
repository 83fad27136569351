/*
 * Opens an OTC account once the user accepts the agreement. onFinishInflate disables the open
 * button and hooks it and the checkbox to their listeners. parseRuntimeParam stores the product
 * table and shows its company. Replies come in two parts: handleCtrlDataReply keeps the risk
 * result, and handleTextDataReply clears jumped and picks a dialog by message id. The static
 * accessors read riskResult and read or set jumped for a given page.
 */
package com.evtanix.android.weituo.component.otc;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.OTCKHCheckedChangeListener;
import com.evtanix.optimize.OTCKHConfirmDialogListener;
import com.evtanix.optimize.OTCKHDialogClickListener;
import com.evtanix.optimize.OTCKHDismissListener;
import com.evtanix.optimize.OTCKHEmptyDismissListener;
import com.evtanix.optimize.OTCKHRequestClickListener;
import com.evtanix.optimize.OTCKHSignContractListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.TitleBarViewFactory;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Opens an OTC account with the company of one product (type-6 parameter): ticking the agreement
 * enables the open button (22282). The result: 3052 asks for the product's contract, 3033 (no
 * account) and 3059 (no risk test) offer the way there, any other is the outcome.
 */
public class OTCKH extends MRelativeLayout implements ComponentContainer2 {
    public Button openButton;
    /**
     * Set by parseRuntimeParam from a type-6 parameter; only row 0 is read here.
     */
    public TableData productData;
    /**
     * Never null: a missing 36790 value is stored as an empty string.
     */
    private String riskResult = "";
    /**
     * Cleared by each text reply; otherwise changed only through setJumped.
     */
    private boolean jumped;

    public OTCKH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String getRiskResult(OTCKH owner) {
        return owner.riskResult;
    }

    public static boolean isJumped(OTCKH owner) {
        return owner.jumped;
    }

    public static void setJumped(OTCKH owner, boolean jumped) {
        owner.jumped = jumped;
    }

    /**
     * The OK listener gets the message id as its type, 3033 or 3059 when called from
     * handleTextDataReply. Dismissal goes to OTCKHEmptyDismissListener rather than
     * OTCKHDismissListener.
     */
    public static void showTipDialog(OTCKH owner, String message, int type) {
        AlertDialog dialog = new AlertDialog.Builder(owner.getContext()).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new OTCKHDialogClickListener(owner, type)).create();
        dialog.setOnDismissListener(new OTCKHEmptyDismissListener(owner));
        dialog.show();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        openButton = (Button) findViewById(R.id.otc_kh_btn);
        // Stays disabled until the agreement box fires its checked listener.
        openButton.setEnabled(false);
        openButton.setOnClickListener(new OTCKHRequestClickListener(this));
        ((CheckBox) findViewById(R.id.check_cb)).setOnCheckedChangeListener(new OTCKHCheckedChangeListener(this));
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param.getType() == 6) {
            // Any other type leaves productData null. Here the value is cast to TableData, and
            // column 2631 of row 0 is shown as the company.
            productData = (TableData) param.getValue();
            ((TextView) findViewById(R.id.otc_company_tv)).setText(productData.getValue(0, 2631));
        }
    }

    /** The account's risk test result (36790), sent with the opening's answer. */
    @Override
    public void handleCtrlDataReply(CtrlDataMessage msg) {
        String result = msg.getCtrlContent(36790);
        riskResult = result == null ? "" : result;
    }

    @Override
    public boolean handleTextDataReply(NoticeMessage msg) {
        // Reset before any dialog, so each reply starts unmarked.
        jumped = false;
        int id = msg.getId();
        if (id == 3033 || id == 3059) {
            showTipDialog(this, msg.getContent(), id);
            // Returns true in every case: each notice is handled here.
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(msg.getTitle()).setMessage(msg.getContent());
        // 3052 gets a sign-contract button; any other id gets an OK button with the confirm
        // listener.
        if (id == 3052) {
            builder.setPositiveButton("签署合同", new OTCKHSignContractListener(this, true));
        } else {
            builder.setPositiveButton("确定", new OTCKHConfirmDialogListener(this));
        }
        AlertDialog dialog = builder.create();
        // Both kinds of result dialog share the same dismiss listener.
        dialog.setOnDismissListener(new OTCKHDismissListener(this));
        dialog.show();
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
