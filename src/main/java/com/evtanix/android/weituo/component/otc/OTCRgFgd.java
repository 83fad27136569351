/*
 * Drives a second subscription form for an OTC product, checking the amount and agreement before
 * it asks the user to confirm. parseRuntimeParam stores the product, fills the code, name and
 * value views, and builds the agreement links, some of which depend on the product. Each time the
 * form comes to the foreground, sendInfoRequest sends request 22252 keyed by the product, and the
 * control reply fills the available amount from field 2167. Pressing the button checks that the
 * amount is positive and the box is ticked, then opens a confirm dialog. Its listener receives the
 * amount, and text replies open notice or error dialogs.
 */
package com.evtanix.android.weituo.component.otc;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.optimize.RequestClickSpan;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.ToastHelper;
import com.evtanix.optimize.KeyboardHelper;
import com.evtanix.optimize.EditTextLimiter;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.OTCRgFgdNoticeClickListener;
import com.evtanix.optimize.OTCRgFgdConfirmClickListener;
import com.evtanix.optimize.OTCRgFgdCancelClickListener;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.RequestParamsBuilder;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class OTCRgFgd extends MRelativeLayout implements View.OnClickListener {
    private TableData product;
    private EditText moneyEdit;
    private TextView availableView;
    private TextView productCodeView;
    private TextView productNameView;
    private TextView productNetValueView;
    private CheckBox agreeBox;
    private TextView dealView;
    /**
     * Owns the custom keyboard for moneyEdit; it is released and set to null in onRemove, so
     * onClick and onBackground must not run after removal.
     */
    private KeyboardHelper dealHelper;

    public OTCRgFgd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableData getProduct() {
        return product;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        View btn = findViewById(R.id.btn_rg);
        btn.setOnClickListener(this);
        productCodeView = (TextView) findViewById(R.id.otc_product_code_tv);
        productNameView = (TextView) findViewById(R.id.otc_product_name_tv);
        productNetValueView = (TextView) findViewById(R.id.otc_product_jz_tv);
        availableView = (TextView) findViewById(R.id.otc_ky_tv);
        moneyEdit = (EditText) findViewById(R.id.otc_money_et);
        agreeBox = (CheckBox) findViewById(R.id.check_cb);
        dealView = (TextView) findViewById(R.id.deal_tv);

        dealHelper = new KeyboardHelper(getContext());
        EditTextLimiter limiter = new EditTextLimiter(moneyEdit, 2);
        dealHelper.addEditText(limiter);
    }

    private void setupDealText() {
        dealView.setText(getContext().getString(R.string.otc_deal_str));
        // Link 3656 always gets a request, while 3659 and 3660 need product, so this must run
        // after product is assigned.
        dealView.append(makeLink(getContext().getString(R.string.otc_deal_str6), 3656));
        dealView.append(getContext().getString(R.string.otc_deal_str7));
        dealView.append(makeLink(getContext().getString(R.string.otc_deal_str2), 3659));
        dealView.append(getContext().getString(R.string.otc_deal_str3));
        dealView.append(makeLink(getContext().getString(R.string.otc_deal_str4), 3660));
        dealView.append(getContext().getString(R.string.otc_deal_str5));
        dealView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The whole text becomes one clickable span; for ids other than 3656 without a usable product,
     * the span gets a null request and the lighter text color.
     */
    private SpannableString makeLink(String text, int id) {
        SpannableString sString = new SpannableString(text);
        int linkColor = getResources().getColor(R.color.new_blue);
        TradeRequest tRequest = null;
        if (id == 3656) {
            tRequest = createLinkTarget(id);
        } else {
            tRequest = createLinkTargetIfProduct(id);
            if (tRequest == null) {
                linkColor = getResources().getColor(R.color.text_light_color);
            }
        }
        RequestClickSpan span = new RequestClickSpan(linkColor, tRequest);
        sString.setSpan(span, 0, sString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sString;
    }

    private TradeRequest createLinkTarget(int id) {
        return new TradeRequest(0, id);
    }

    private TradeRequest createLinkTargetIfProduct(int id) {
        // Returns null when no product is set or column 2606 of row 0 is null; the caller uses
        // that null to grey the link.
        if (product == null || product.getValue(0, 2606) == null) {
            return null;
        }
        TradeRequest req = new TradeRequest(0, id);
        req.setParam(new RequestParam(6, product));
        return req;
    }

    private void resetInput() {
        moneyEdit.setText("");
        agreeBox.setChecked(false);
    }

    /**
     * Does nothing until parseRuntimeParam has set a product; it is called from onForeground.
     */
    private void sendInfoRequest() {
        if (product != null) {
            int[] keys = new int[]{3000, 3001};
            String[] values = new String[]{product.getValue(0, 2606), product.getValue(0, 2631)};

            RequestParamsBuilder builder = RequestParamsBuilder.create(keys, values);
            request0(22252, builder.build());
        }
    }

    @Override
    public void initRequest() {
    }

    @Override
    public void handleCtrlDataReply(CtrlDataMessage msg) {
        if (msg != null) {
            String value = msg.getCtrlContent(2167);
            if (value != null) {
                availableView.setText(value);
            }
        }
    }

    @Override
    public boolean handleTextDataReply(NoticeMessage msg) {
        int command = msg.getId();
        switch (command) {
            // Shows a notice whose OK button can leave the screen, then falls into 3009's break,
            // so only one dialog appears.
            case 3004:
                showMsgDialog(msg.getContent(), true);
            // Reply 3009 is taken without showing anything.
            case 3009:
                break;
            case 3005:
                showErrorDialog(msg);
                break;
            default:
                showMsgDialog(msg.getContent(), false);
                break;
        }
        // Every reply counts as handled, including 3009, which shows nothing.
        return true;
    }

    public void showMsgDialog(String content, final boolean jumpBack) {
        String title = getResources().getString(R.string.revise_notice);
        String ok = "确定";
        // A null message is shown as an empty body rather than passed on to the dialog.
        if (content == null) {
            content = "";
        }
        Dialog dialog = DialogFactory.createTipDialog(getContext(), title, content, ok);
        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new OTCRgFgdNoticeClickListener(this, dialog, jumpBack));
        dialog.show();
    }

    /**
     * Requires product to be non-null; onClick checks this before it calls here.
     */
    private void showConfirmBuyDialog(final String money) {
        String title = "认购确认";
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("1.产品代码：").append(product.getValue(0, 2606)).append("\n");
        sBuilder.append("2.产品名称：").append(product.getValue(0, 2607)).append("\n");
        sBuilder.append("3.认购金额：").append(money).append("元").append("\n");
        sBuilder.append("是否确认以上认购委托？");

        String ok = getResources().getString(R.string.button_ok);
        String cancel = getResources().getString(R.string.button_cancel);

        Dialog dialog = DialogFactory.createDialog(getContext(), title, sBuilder.toString(), cancel, ok);
        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new OTCRgFgdConfirmClickListener(this, money, dialog));

        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new OTCRgFgdCancelClickListener(this, dialog));
        dialog.show();
    }

    private void showErrorDialog(NoticeMessage msg) {
        String error = msg.getContent();
        String title = "提示";
        String ok = getResources().getString(R.string.button_ok);
        String cancel = getResources().getString(R.string.button_cancel);
        Dialog dialog = DialogFactory.createDialog(getContext(), title, error, cancel, ok);

        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
        // Confirming the error uses the notice listener with jumpBack true, while cancel just
        // closes the dialog.
        okButton.setOnClickListener(new OTCRgFgdNoticeClickListener(this, dialog, true));

        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new OTCRgFgdCancelClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_rg) {
            clearFocus();
            dealHelper.hide();
            String money = moneyEdit.getText().toString();
            // Checks run in order: empty, then not a positive number, then agreement unticked;
            // each failure shows a toast and stops.
            if (TextUtils.isEmpty(money)) {
                ToastHelper.makeText(getContext(), "请输入认购金额!", 2000, 0).show();
                moneyEdit.requestFocus();
            } else {
                try {
                    // A value such as "0.00" has signum 0 and is rejected; text that BigDecimal
                    // cannot parse throws and gets the same toast.
                    if (new BigDecimal(money).signum() <= 0) {
                        ToastHelper.makeText(getContext(), "认购金额需大于0!", 2000, 0).show();
                        moneyEdit.requestFocus();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.makeText(getContext(), "认购金额需大于0!", 2000, 0).show();
                    moneyEdit.requestFocus();
                    return;
                }
                if (!agreeBox.isChecked()) {
                    ToastHelper.makeText(getContext(), "认购产品前，请先确认客户信息，并阅读《风险揭示书》和《认购协议》", 2000, 0).show();
                } else {
                    // With a valid amount and the box ticked but no product, the click does
                    // nothing.
                    if (product != null) {
                        showConfirmBuyDialog(money);
                    }
                }
            }
        }
    }

    @Override
    public void onForeground() {
        sendInfoRequest();
    }

    @Override
    public void onBackground() {
        clearFocus();
        dealHelper.hide();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        dealHelper.release();
        dealHelper = null;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only a type-6 parameter replaces the product, but the agreement text is rebuilt for any
        // type, using whatever product is already stored.
        if (param.getType() == 6) {
            product = (TableData) param.getValue();
            productCodeView.setText(product.getValue(0, 2606));
            productNameView.setText(product.getValue(0, 2607));
            productNetValueView.setText(product.getValue(0, 1018));
        }
        setupDealText();
    }
}
