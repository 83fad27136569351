/*
 * Drives the subscription screen for an OTC product, deciding whether to run a risk-level check
 * and then stepping the user through a chain of confirm dialogs. inflation comes first:
 * onFinishInflate wires the views and reads the risk settings. parseRuntimeParam then takes the
 * product table and picks the action wording. The user's amount goes through
 * OTCRgConfirmClickListener and showConfirmDialog. Server replies come back through
 * handleTextDataReply and handleCtrlDataReply, and each reply opens a dialog whose buttons hand
 * control to listener classes. Those listeners reach private state through the static accessors
 * near the end.
 */
package com.evtanix.android.weituo.component.otc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TitleBarViewFactory;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RiskLevelManager;
import com.evtanix.optimize.OTCRgCheckListener;
import com.evtanix.optimize.OTCRgDismissClickListener;
import com.evtanix.optimize.OTCRgSubmitClickListener;
import com.evtanix.optimize.OTCRgCancelClickListener;
import com.evtanix.optimize.OTCRgSubmitWithTextListener;
import com.evtanix.optimize.OTCRgCloseClickListener;
import com.evtanix.optimize.OTCRgConfirmClickListener;
import com.evtanix.optimize.OTCRgAmountTextWatcher;
import com.evtanix.optimize.OTCRgSubmitWithCodeListener;
import com.evtanix.optimize.OTCRgDismissListener;
import com.evtanix.optimize.OTCRgDialogCloseListener;
import com.evtanix.optimize.OTCRgConfirmDialogListener;
import com.evtanix.optimize.OTCRgRiskHandler;
import com.evtanix.optimize.OTCRgContractRequest;
import com.evtanix.optimize.OTCProductCache;
import com.evtanix.optimize.OTCRgTypes;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.KeyValueParser;
import android.util.Base64;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class OTCRg extends MRelativeLayout implements ComponentContainer2 {
    public static final int HANDLER_RISK_LEVEL = 0;
    public EditText buyPriceEdit;
    public TextView couldBuyView;
    public TableData product;
    /**
     * Cleared together with buyPriceEdit when reply 3004 arrives.
     */
    public String priceText;
    public OTCRgContractRequest riskHelper = null;
    TextView nameView;
    /**
     * True only when the stored risk setting equals 10000, and only then is riskManager created,
     * so riskManager is null whenever this is false.
     */
    private boolean needRiskQuery;
    private RiskLevelManager riskManager;
    /**
     * Compared with 10000 both in onFinishInflate and in reply 3119, where it chooses the
     * single-button notice over the two-button "下一步" dialog.
     */
    private int riskFirstEnter;
    private OTCRgRiskHandler rgHelper;
    private boolean visible = true;
    private Button buyButton;
    private TextView titleView = null;
    /**
     * Verb shown on the buy button and used in the dialog titles and amount label; it stays "购买"
     * unless parseRuntimeParam finds a matching entry in OTCRgTypes.flags.
     */
    private String actionText;
    private InputMethodManager inputMethodManager;

    public OTCRg(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void initRequest() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The title view is built here rather than found in the layout; getTitleStruct hands it to
        // the title bar, and parseRuntimeParam may later replace its text.
        titleView = (TextView) TitleBarViewFactory.createTitleView(getContext(), getContext().getString(R.string.otc_firstpage_mr_title));
        buyPriceEdit = (EditText) findViewById(R.id.buy_price);
        nameView = (TextView) findViewById(R.id.name_value);
        couldBuyView = (TextView) findViewById(R.id.couldbuy_volumn);
        rgHelper = new OTCRgRiskHandler(this);


        int needrisk;
        //判断是否需要风险揭示
        needrisk = MiddlewareProxy.getSettingsStoreRef().getInt("risk_management_need_query_risklevel", 0);
        //needrisk为10000时需要风险测评，否则不需要
        if (needrisk == 10000) {
            needRiskQuery = true;
            riskManager = new RiskLevelManager(getContext());
            riskManager.setModule("otc");
        } else {
            needRiskQuery = false;
        }

        //首次进入时的风险提示设置
        riskFirstEnter = MiddlewareProxy.getSettingsStoreRef().getInt("risk_management_need_query_risklevel_first_enter", 0);
        // The check listener needs riskManager, which exists only when
        // risk_management_need_query_risklevel is also 10000.
        if (needRiskQuery && riskFirstEnter == 10000) {
            riskManager.setRiskCheckListener(new OTCRgCheckListener(this));
        }

        buyButton = (Button) findViewById(R.id.buy);
        buyButton.setOnClickListener(new OTCRgConfirmClickListener(this));
        buyPriceEdit.addTextChangedListener(new OTCRgAmountTextWatcher(this));
        // Default wording set last, so that parseRuntimeParam, which runs after inflation, can
        // override it.
        actionText = "购买";
    }


    /**
     * 金额转换方法
     */
    private String formatAmount(String strAmount) {
        // Builds a Chinese-unit string from the integer part, keeping any decimal part as given.
        // For example "123456.78" gives 12万, then thousands digit 3 as 3千, then tail 456 with
        // ".78", so the result is "12万3千456.78元". For "50000" the thousands digit and the tail are
        // both 0 and there is no fraction, so the result is "5万" with no "元". Any parse exception,
        // such as from null input or an integer part too long for int, stops building and returns
        // whatever was appended so far.
        StringBuilder str = new StringBuilder("");
        String[] a = null;
        int tail = 0;
        int count = 0;
        try {
            // Only the part before the first dot is kept in strAmount; the fraction stays in a[1]
            // for the later checks.
            a = strAmount.split("\\.");
            strAmount = a[0];
        } catch (Exception e) {
        }
        try {
            // Everything left of the last four digits is treated as the count of 万, so "1234567"
            // gives 123万.
            if (strAmount.length() > 4) {
                count = Integer.parseInt(strAmount.substring(0, strAmount.length() - 4));
                if (count != 0) {
                    str.append(count).append("万");
                }
            }
            // With exactly four digits, for example "1234", the 万 step is skipped and this branch
            // gives "1千234元".
            if (strAmount.length() > 3) {
                count = Integer.parseInt(strAmount.substring(strAmount.length() - 4, strAmount.length() - 3));
                if (count != 0) {
                    str.append(count).append("千");
                }
                tail = Integer.parseInt(strAmount.substring(strAmount.length() - 3));
                // A zero tail is still written when a fraction exists, so "10000.5" ends in
                // "0.5元".
                if (tail != 0 || (a != null && a.length > 1 && a[1] != null && !"".equals(a[1]))) {
                    str.append(Integer.parseInt(strAmount.substring(strAmount.length() - 3)));
                    if (a != null && a.length > 1 && a[1] != null && !"".equals(a[1])) {//有小数点
                        str.append("." + a[1]).append("元");
                    } else {
                        str.append("元");
                    }
                }
            } else {
                // Amounts of up to three digits are echoed unchanged, for example "500" becomes
                // "500元".
                str.append(strAmount);
                if (a != null && a.length > 1 && a[1] != null && !"".equals(a[1])) {//有小数点
                    str.append("." + a[1]).append("元");
                } else {
                    str.append("元");
                }
            }
        } catch (Exception e) {
        }
        return str.toString();
    }

    /**
     * 显示确认的提示对话框
     */
    public void showConfirmDialog(int requestId) {
        // Requires product to be set already by parseRuntimeParam; the amount shown is the raw
        // text of buyPriceEdit, not formatAmount's output.
        StringBuilder sb = new StringBuilder();
        sb.append("产品名称:").append(product.getValue(0, 2607))
                .append("\n")
                .append(actionText + "金额:").append(buyPriceEdit.getText().toString())
                .append("\n")
                .append("是否确认以上交易信息？")
                .append("\n");

        // Labels go in as cancel first and then confirm; the confirm button, ok_btn, receives
        // requestId so that the submit listener knows which request to send.
        final Dialog dialog = DialogFactory.createDialog(getContext(), actionText + "确认", sb.toString(), "取消", "确认");
        View ok = dialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new OTCRgSubmitWithCodeListener(this, requestId, dialog));
        View cancel = dialog.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new OTCRgDismissListener(this, dialog));
        dialog.show();
    }

    public Boolean isBlank(String str) {
        // A null string counts as not blank, while an empty or whitespace-only string counts as
        // blank.
        if (null == str) {
            return false;
        }
        if ("".equals(str.trim())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only a type-6 parameter is accepted; any other type returns before the hint, the title
        // or the action text change.
        if (param.getType() == 6) {
            product = (TableData) param.getValue();
            nameView.setText(product.getValue(0, 2607) + "(" + product.getValue(0, 2606) + ")");
        } else {
            return;
        }
        String limit=product.getValue(0,2649);
        final String hashStr = AppContext.getInstance().getAppInfo().getConfigString();
        final KeyValueParser kvParser = new KeyValueParser(hashStr);
        final String qsid = kvParser.getValue("qsid");
        // The minimum-amount hint is skipped when the value is "--" or when the app config's qsid
        // is "331".
        if ((!"--".equals(limit)) && (!"331".equals(qsid))) {
            buyPriceEdit.setHint("最低" + product.getValue(0, 2649));
        }


        int firmtradetypeIndex = 0;
        // The flag may come from the product itself or from OTCProductCache; the first entry of
        // OTCRgTypes.flags that the flag ends with sets the button text, the title and actionText
        // together, and if nothing matches, the defaults stay.
        String firmtradetype = getRgsgFlag();

        for (int i = 0; i < OTCRgTypes.flags.length; i++) {
            String rgFlag = OTCRgTypes.flags[i];
            if (firmtradetype.endsWith(rgFlag)) {
                firmtradetypeIndex = i;

                actionText = OTCRgTypes.actionNames[firmtradetypeIndex];


                buyButton.setText(actionText);
                titleView.setText(OTCRgTypes.titles[firmtradetypeIndex]);
                break;
            }
        }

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


    @Override
    public boolean handleTextDataReply(NoticeMessage msg) {

        int command = msg.getId();
        switch (command) {
            // Shows the server's text in an AlertDialog; the positive button reads
            // "确认"+actionText, except for qsid "331", where it always reads "确认购买".
            case 3016:
                String temp = msg.getContent();
                final StringBuilder sb = new StringBuilder();
                sb.append(temp);
                String title = "确认" + actionText;
                final String hashStr = AppContext.getInstance().getAppInfo().getConfigString();
                final KeyValueParser kvParser = new KeyValueParser(hashStr);
                final String qsid = kvParser.getValue("qsid");
                if ("331".equals(qsid)) {
                    title = "确认购买";
                }
                AlertDialog dlg = new AlertDialog.Builder(getContext()).setTitle(actionText + "确认").setMessage(sb)
                        .setPositiveButton(title, new OTCRgConfirmDialogListener(this)).setNegativeButton("取消", new OTCRgDialogCloseListener(this)).create();
                dlg.show();
                return true;
            // Yes/no dialog built from the message's own title; "是" submits through
            // OTCRgSubmitClickListener.
            case 3042:
                Dialog dialog = DialogFactory.createDialog(getContext(), msg.getTitle(), msg.getContent(), "否", "是");
                View ok = dialog.findViewById(R.id.ok_btn);
                ok.setOnClickListener(new OTCRgSubmitClickListener(this, dialog));
                View cancel = dialog.findViewById(R.id.cancel_btn);
                cancel.setOnClickListener(new OTCRgCancelClickListener(this, dialog));
                dialog.show();
                return true;
            // Clears the entered amount; this case breaks out and returns false, unlike the dialog
            // cases, which return true.
            case 3004:
                buyPriceEdit.setText("");
                priceText = "";
                break;
            case 3119:
                String content = msg.getContent();
                // When riskFirstEnter is 10000 only a dismissible notice is shown; otherwise the
                // user can go on with "下一步", which submits.
                if (riskFirstEnter == 10000) {
                    Dialog noticeShowDialog = DialogFactory.createTipDialog(getContext(), getResources().getString(R.string.revise_notice), content, getResources().getString(R.string.ok_str));
                    Button okButton = (Button) noticeShowDialog.findViewById(R.id.ok_btn);
                    okButton.setOnClickListener(new OTCRgDismissClickListener(this, noticeShowDialog));
                    noticeShowDialog.show();
                } else {
                    Dialog dialog2 = DialogFactory.createDialog(getContext(), msg.getTitle(), content, "取消", "下一步");
                    Button okButton = (Button) dialog2.findViewById(R.id.ok_btn);
                    okButton.setOnClickListener(new OTCRgSubmitClickListener(this, dialog2));
                    Button cancelButton = (Button) dialog2.findViewById(R.id.cancel_btn);
                    cancelButton.setOnClickListener(new OTCRgDismissClickListener(this, dialog2));
                    dialog2.show();
                }
                return true;
        }
        return false;
    }


    @Override
    public void handleCtrlDataReply(CtrlDataMessage ctrlmsg) {
        if (null == ctrlmsg) {
            return;
        }
        String title = ctrlmsg.getCtrlContent(1);
        String rightButton = ctrlmsg.getCtrlContent(2);
        String leftButton = ctrlmsg.getCtrlContent(3);
        String content = ctrlmsg.getCtrlContent(4);
        String digest = ctrlmsg.getCtrlContent(5);
        // If either button label is missing or empty, both fall back to "否" and "是", so the dialog
        // never mixes server and default labels.
        if (leftButton == null || leftButton.equals("") || rightButton == null || rightButton.equals("")) {
            leftButton = "否";
            rightButton = "是";
        }

        String contentText = null;
        try {
            // A "[H100]" marker causes the first six characters and the last character to be
            // dropped before decoding; this assumes the marker leads the string.
            if (content.contains("[H100]")) {
                content = content.substring(6, content.length() - 1);
            }
            // Every "%3d" becomes "=", restoring Base64 padding before decoding.
            if (content.endsWith("%3d")) {
                content = content.replace("%3d", "=");
            }
            // The decoded bytes are read as gb2312; if decoding yields an empty string, the
            // undecoded content is shown instead, and an exception leaves contentText null.
            byte[] data = Base64.decode(content, Base64.DEFAULT);
            contentText = new String(data, "gb2312");
            if (null == contentText || contentText.equals("")) {
                contentText = content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dialog interactDialog = null;

        // 0 显示普通对话框，否则用网页视图显示内容
        int handleType = MiddlewareProxy.getSettingsStoreRef().getInt("otc_rg_interact_dialog_with_view", 0);
        // With the default setting 0, the text goes into a plain dialog; any other value renders
        // it as HTML in a Browser inside view_risk_test_dialog.
        if (handleType == 0) {
            interactDialog = DialogFactory.createDialog(getContext(), title, contentText, leftButton, rightButton);
        } else {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_risk_test_dialog, null);
            Browser webView = (Browser) linearLayout.findViewById(R.id.webview);
            webView.loadDataWithBaseURL(null, contentText, "text/html", "GBK", null);
            interactDialog = DialogFactory.createDialog(getContext(), title, linearLayout, leftButton, rightButton);
        }

        if (null != interactDialog) {
            View ok = interactDialog.findViewById(R.id.ok_btn);
            // The digest from control field 5 goes along with the confirm action; cancel only
            // closes the dialog.
            ok.setOnClickListener(new OTCRgSubmitWithTextListener(this, digest, interactDialog));
            View cancel = interactDialog.findViewById(R.id.cancel_btn);
            cancel.setOnClickListener(new OTCRgCloseClickListener(this, interactDialog));
            interactDialog.show();
        }
    }

    /**
     * 结合基金代码，从缓存中取出对应认购标志
     *
     * @return 认购标志
     */
    private String getRgsgFlag() {
        String funCode = product.getValue(0, 2606);
        String flag = product.getValue(0, 2667);
        // The product's own flag is used unless it is "--"; only then is the cache searched for
        // the first row with the same value in column 2606, and with no match the result stays
        // "--".
        if ("--".equals(flag) && (OTCProductCache.products != null)) {
            for (int i = 0; i < OTCProductCache.products.rows.size(); i++) {
                String cachedFunCode = OTCProductCache.products.getValue(i, 2606);
                if (cachedFunCode.equals(funCode)) {
                    flag = OTCProductCache.products.getValue(i, 2667); // 获取标识
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * These static accessors expose private members and methods to the listener and handler
     * classes created in this class.
     */
    public static String formatAmountFor(OTCRg owner, String amount) {
        return owner.formatAmount(amount);
    }

    public static String getRgsgFlagOf(OTCRg owner) {
        return owner.getRgsgFlag();
    }

    public static boolean isNeedRiskQuery(OTCRg owner) {
        return owner.needRiskQuery;
    }

    public static RiskLevelManager getRiskManager(OTCRg owner) {
        return owner.riskManager;
    }

    public static OTCRgRiskHandler getRgHelper(OTCRg owner) {
        return owner.rgHelper;
    }

    public static InputMethodManager getInputMethod(OTCRg owner) {
        return owner.inputMethodManager;
    }

    public static Button getBuyButton(OTCRg owner) {
        return owner.buyButton;
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Only the middle view is set, using the title view made in onFinishInflate.
        TitleStruct ts = new TitleStruct();
        ts.setMiddleView(titleView);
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

}
