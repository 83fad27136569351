/*
 * Shows a holdings page made of a personal capital view, a stock list and a refresh button, all
 * found by id once inflation finishes. Setup binds those views, turns off two flags on the user
 * config, applies theme colors and starts the request held in microloanAlert when its setting
 * equals 10000. Each time the page comes to the foreground it registers for theme changes, which
 * reapply the same theme. It may also start a risk-level query and a pop-window request, depending
 * on settings and current state. Removal unregisters the theme listener and the alert client.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PopWindowRequest;
import com.evtanix.optimize.RiskLevelHandler;
import com.evtanix.optimize.NoticeDialogOkListener;
import com.evtanix.optimize.NoticeDialogCancelListener;
import com.evtanix.optimize.MicroloanAlertRequest;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.ClientManager;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Serves as both kinds of component container, so the hosting framework drives it through the
 * foreground, background and remove callbacks below.
 */
public class WeiTuoChicangPage extends RelativeLayout implements ComponentContainer, ComponentContainer2 {

    /* 个人资产视图 */
    private WeiTuoChichangPersonalCapital personalCapital;

    /* 股票列表 */
    private WeiTuoChicangStockList stockList;

    /* 刷新按钮 */
    private Button refreshButton;

    /* 弹窗请求 */
    private PopWindowRequest popWindow;

    private MicroloanAlertRequest microloanAlert;// 小额贷款的弹出说明框

    /* 风险等级查询handler */
    private RiskLevelHandler riskLevelQuery;

    /**
     * Static accessors hand out the private child views to other classes that hold a page
     * instance.
     */
    public static WeiTuoChichangPersonalCapital getPersonalCapital(WeiTuoChicangPage chicangPage) {
        return chicangPage.personalCapital;
    }

    public static WeiTuoChicangStockList getStockList(WeiTuoChicangPage chicangPage) {
        return chicangPage.stockList;
    }

    public WeiTuoChicangPage(Context context) {
        super(context);
    }

    public WeiTuoChicangPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // All children are attached by the time onFinishInflate runs, so the lookups in initViews
        // succeed. applyTheme then depends on those fields being non-null.
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {
        personalCapital = (WeiTuoChichangPersonalCapital)findViewById(R.id.chicang_personal_capital);
        stockList = (WeiTuoChicangStockList)findViewById(R.id.chicang_stock_list);
        refreshButton = (Button)findViewById(R.id.refresh_buttom);
        // One tap refreshes both parts: the stock list re-sends its holdings request and the
        // capital view requests its current data.
        refreshButton.setOnClickListener(v -> {
            stockList.requestByRefresh();
            personalCapital.requestCurrentPageData();
        });

        // The null check covers only these flag writes; the rest of initViews does not use config.
        HgtStockInfo config = MiddlewareProxy.getUserConfig();
        if (config != null) {
            config.setFlag("hgt", false);
            config.setFlag("credit", false);
        }
        applyTheme();

        // The setting defaults to 0 when absent, so the alert request starts only when the stored
        // value is exactly 10000.
        int flag = MiddlewareProxy.getSettingsStoreRef().getInt("microloan_alert_weituochicang", 0);// 小额贷款的弹出说明框
        if (flag == 10000) {
            microloanAlert = new MicroloanAlertRequest(this);
            microloanAlert.request();
        }
    }

    private void applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
        personalCapital.initTheme();
        stockList.initTheme();
        refreshButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.refresh_button_img));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public TitleStruct getTitleStruct() {
        return new TitleStruct();
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
        // The listener is added on every foreground and removed only in
        // onComponentContainerRemove.
        ThemeUtils.addThemeChangeListener(this);

        int risk_level = MiddlewareProxy.getSettingsStoreRef().getInt(
                "weituo_login_judge_risk_level_chicang", 0);
        final HgtStockInfo userron = AppContext.getInstance().getHgtStockInfo();

        // The query needs both the setting at 10000 and the user's info reporting that the risk
        // level is not yet checked. userron must be non-null here, because isRiskLevelChecked is
        // called on it without a guard.
        if (risk_level == 10000 && !userron.isRiskLevelChecked()) {
            riskLevelQuery = new RiskLevelHandler();
            riskLevelQuery.request();
        }

        int flag = MiddlewareProxy.getSettingsStoreRef().getInt("is_weituo_popwindow", 0);
        // The pop-window request starts only while no pop-window info is stored on the user config
        // and the setting is 10000.
        if (flag == 10000 && MiddlewareProxy.getUserConfig().getPopWindowInfo() == null) {
            popWindow = new PopWindowRequest(getContext(), this);
            popWindow.request();
        }

    }

    @Override
    public void onComponentContainerRemove() {
        ThemeUtils.removeThemeChangeListener(this);
        // microloanAlert holds an object only when initViews saw the flag at 10000.
        ClientManager.removeClient(microloanAlert);
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Builds a two-button dialog from the factory, passing the title, the message and two button
     * label strings. The dialog's view must contain ok_btn and cancel_btn, because the click
     * listeners are set on the results of findViewById without null checks.
     */
    public void showNoticeDialog(String title, String message) {
        /* 提示对话框 */
        Dialog enterDialog = DialogFactory.createDialog(getContext(),//
                title,//
                message, "\u53d6\u6d88",//
                "\u786e\u5b9a");
        // Each listener gets this page and the dialog, so it can act on the page and dismiss the
        // dialog.
        View ok = enterDialog.findViewById(R.id.ok_btn);
        View cancel = enterDialog.findViewById(R.id.cancel_btn);
        // 确定
        ok.setOnClickListener(new NoticeDialogOkListener(this, enterDialog));
        // 取消
        cancel.setOnClickListener(new NoticeDialogCancelListener(this, enterDialog));
        enterDialog.show();
    }

}
