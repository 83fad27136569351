/*
 * Bottom action bar of a stock detail page. After inflation, bindViews wires its children to one
 * onClick handler. parseRuntimeParam stores the current StockInfo, which onClick, onForeground and
 * selfStockChange read later. onClick dispatches by view id to sharing, a trade popup, price
 * alerts, adding or removing a self-stock, refresh listeners, a web request, an external app jump
 * or download, and option trades. The trade, alert and login paths read the user config from
 * MiddlewareProxy. When the user is not logged in, they store the pending stock there and send a
 * request for page 2602 instead. Static accessors let separate listener classes reach this view's
 * private state and actions.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.hangqing.qiquan.QiQuanHeadline;
import com.evtanix.android.component.v14.GGBasePage;
import com.evtanix.optimize.WeituoPopupDismissListener;
import com.evtanix.optimize.WeituoPopupTouchListener;
import com.evtanix.optimize.WeituoBuyClickListener;
import com.evtanix.optimize.WeituoSaleClickListener;
import com.evtanix.optimize.WeituoChedanClickListener;
import com.evtanix.optimize.SelfStockChangeTask;
import com.evtanix.optimize.DownloadCancelClickListener;
import com.evtanix.optimize.DownloadConfirmClickListener;
import com.evtanix.optimize.RefreshListener;
import com.evtanix.optimize.ToastHandler;
import com.evtanix.optimize.ActionFactory;
import com.evtanix.optimize.AnimationSwitch;
import com.evtanix.optimize.ButtonData;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.PageHost;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RuntimeParamData;
import com.evtanix.optimize.SelfStockObserver;
import com.evtanix.optimize.StockCodeUtils;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.ToastHelper;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.TradeTabs;
import com.evtanix.optimize.DownloadTask;
import com.evtanix.optimize.SettingsStore;
import com.evtanix.optimize.RequestFrame;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The view is the click listener for every child bound in bindViews. onForeground registers it as
 * a user listener, and onRemove unregisters it and drops it from ClientManager.
 */
public class GGButton extends LinearLayout implements View.OnClickListener, PageLifecycle, RequestClient2, SelfStockObserver
{
    /**
     * Shown or hidden in parseRuntimeParam, depending on the stock and the is_support_zhengu
     * setting.
     */
    private LinearLayout zhenguLayout;
    private LinearLayout orderLayout, warningLayout, refreshLayout, shareLayout;
    /**
     * onForeground keeps exactly one of the two visible, depending on whether MiddlewareProxy
     * reports the current stock as the same stock. Both are looked up without a null check in
     * bindViews, so the layout must contain them.
     */
    private Button addButton, subButton;

    /**
     * Set only in parseRuntimeParam, and only when the runtime value is a StockInfo. onClick
     * dereferences it directly, so a click before that call has no stock to read.
     */
    private StockInfo stockInfo;
    private View buyView, sellView, cancelView;
    private RelativeLayout jumpLayout;

    /**
     * Stock codes for which the real-time jump entry is shown in onForeground and acted on in
     * onClick. Any other code hides the entry and ignores its click.
     */
    private String[] supportedCodes = new String[] { "1A0001", "399001", "399006" };
    /**
     * Fixed-size list view over the array, used for contains checks. A null code simply yields
     * false.
     */
    private List<String> supportedCodeList = Arrays.asList(supportedCodes);

    /**
     * Reloaded from string resources on every real-time jump click, before isAppInstalled,
     * launchTargetApp and startDownloadApk read it.
     */
    private String packageName = "";

    /** 目标应用跳转的入口 **/
    private String targetClassName = "";

    /** 目标应用的程序入口 **/
    private String mainClassName = "";

    /** 目标应用的名字 **/
    private String appName = "";

    /**
     * Holds the last id returned by ClientManager. If the lookup throws, the previous value
     * (initially 0) is returned.
     */
    private int instanceId;
    /**
     * The most recent trade popup. showWeituoPopup builds a new one only when none exists or the
     * current one is not showing, so repeated taps do not stack popups.
     */
    private PopupWindow popupWindow;
    /**
     * Filled by findNaviBar on a share click and kept afterwards, so later clicks reuse the found
     * bar.
     */
    AnimationLabelNaviBar naviBar;

    /**
     * Label ids recoloured in updateTextColors. Ids missing from the inflated layout are skipped
     * there.
     */
    private int[] textIds = new int[] { R.id.zhengu_text, R.id.yujing_text, R.id.xiadan_text, R.id.fenxiang_text,
                                       R.id.lungu_text, R.id.tixing_text };
    /**
     * Cached lazily by getQiQuanType the first time an option trade button is clicked.
     */
    private QiQuanHeadline qiQuanHeadline = null;

    /**
     * 返回活动的weituoPopup
     * @return
     */
    public static PopupWindow getPopupWindow(GGButton ggButton)
    {
        // Lets listener classes outside this view reach the popup, for example to dismiss it.
        return ggButton.popupWindow;
    }

    /**
     * 调用方法，用来执行交易相关操作
     * @param ggButton :GGbutton对象
     * @param tradeType : 0 买入，1 卖出，2,撤单
     * @param stockName
     * @param stockCode
     * @param stockMark
     * @param currentPageId
     */
    public static void invokeTradeAction(GGButton ggButton, int tradeType, String stockName, String stockCode, String stockMark, int currentPageId)
    {
        // Forwards to the private performTradeAction, so the popup's buy, sell and cancel
        // listeners can start a trade with the chosen type and page id.
        ggButton.performTradeAction(tradeType, stockName, stockCode, stockMark, currentPageId);
    }

    /**
     * 调用方法，用来执行提醒相关操作
     * @param ggButton
     * @param stockName
     * @param stockCode
     */
    public static void invokeAlertAction(GGButton ggButton, String stockName, String stockCode, int currentPageId)
    {
        // Forwards to the private performAlertAction. The page id becomes the jump target stored
        // in the alert request.
        ggButton.performAlertAction(stockName, stockCode, currentPageId);
    }

    /**
     * 获取股票对象
     * @param ggButton
     * @return
     */
    public static StockInfo getStockData(GGButton ggButton)
    {
        // Returns the stock last set by parseRuntimeParam. It may be null before that call.
        return ggButton.stockInfo;
    }

    /**
     * 获取添加自选股按钮
     * @param ggButton
     * @return
     */
    public static Button getAddButton(GGButton ggButton)
    {
        return ggButton.addButton;
    }

    /**
     * 获取删除自选股的按钮
     * @param ggButton
     * @return
     */
    public static Button getSubButton(GGButton ggButton)
    {
        return ggButton.subButton;
    }

    /**
     * 获取实时竞盘的按钮
     * @param ggButton
     * @return
     */
    public static RelativeLayout getJumpLayout(GGButton ggButton)
    {
        return ggButton.jumpLayout;
    }

    /**
     * With this constructor handler stays null, so showToast drops its messages.
     */
    public GGButton(Context context)
    {
        super(context);
    }

    public GGButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Only this constructor creates the toast handler used by showToast.
        handler = new ToastHandler();
    }

    /**
     * Like the one-argument constructor, this leaves handler null.
     */
    public GGButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

    }

    /**
     * Every branch reads the current stock first, so stockInfo must already be set by
     * parseRuntimeParam.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        StockInfo stockData = stockInfo;

        String stockCode = stockData.code;
        String stockName = stockData.name;
        String stockMarket = stockData.market;

        if (id == R.id.fenxiang) // 分享
        {
            // Starts the search from the window's root view, so the navigation bar is found even
            // when it is not inside this view.
            ViewGroup rootView2 = (ViewGroup) getRootView();
            findNaviBar(rootView2); /// 查找 naviBar
            if (naviBar != null)
            {
                naviBar.weixinShare();
            }
        }
        else if (id == R.id.xiadan) // 委托相关操作，
        {
            // A special trade stock whose page 4625 is in the configured host page list goes
            // through performLoginAction with target page 4626. Every other stock opens the buy,
            // sell and cancel popup.
            if (StockCodeUtils.isSpecialTradeStock(stockMarket, stockCode)
                    && MiddlewareProxy.isCodeInQsList(4625, R.array.weituo_host_item_pageids))
            {
                performLoginAction(stockName, stockCode, stockMarket, 4626);
            }
            else
            {
                showWeituoPopup();
            }
        }
        else if (id == R.id.yu_jing) // 提醒相关操作
        {
            // Both code and name must be non-empty. The market then decides: an unsupported market
            // only shows a toast. Otherwise frame 2104 is requested with a ButtonData holding name
            // and code under param type 21.
            if (stockCode != null && !"".equals(stockCode) && stockName != null && !"".equals(stockName))
            {
                if (stockName != null && stockCode != null && !TextUtil.isPriceWarningSupported(stockMarket))
                {
                    showToast(getContext().getResources().getString(R.string.price_warning_notice13), false, false);
                }
                else
                {
                    RequestFrame request = new RequestFrame(1,
                            2104, (byte) 1);
                    ButtonData stockObj = new ButtonData(stockName,
                            stockCode);
                    RequestParam param = new RequestParam(21, stockObj);
                    request.setParam(param);
                    MiddlewareProxy.sendRequestInfo(request);
                }
            }
        }
        else if (id == R.id.add) // 添加自选股
        {
            if (stockCode != null && !"".equals(stockCode)) // 添加自选股
            {
                // A false result from MiddlewareProxy is shown as the repeat-add toast for two
                // seconds. The request itself is keyed by 2205 and this view's client instance id.
                if (!MiddlewareProxy.requestStockOrder(2205, getInstanceId(), stockCode, stockName, stockMarket)) {
                    ToastHelper.makeText(getContext(),
                            getContext().getResources().getString(R.string.tip_add_selfstock_repeat), 2000, 0).show();
                }
            }
        }
        else if (id == R.id.sub)
        {
            if (stockCode != null && !"".equals(stockCode))
            {
                // Removal mirrors adding: the same 2205 key and instance id, with a repeat-delete
                // toast when the proxy returns false.
                if (!MiddlewareProxy.requestStockDetail(2205, getInstanceId(), stockCode, stockMarket))
                {
                    ToastHelper.makeText(getContext(),
                            getContext().getResources().getString(R.string.tip_del_selfstock_repeat), 2000, 0).show();
                }
            }
        }
        else if (id == R.id.refreshView)
        {
            // Listeners are held by soft reference. Cleared entries are skipped here but stay in
            // the list until removeRefreshListener walks it.
            if (refreshListeners != null)
            {
                for (SoftReference<RefreshListener> reference : refreshListeners)
                {
                    RefreshListener listener = reference.get();
                    if (listener != null)
                    {
                        listener.refresh();
                    }
                }
            }
        }
        else if (id == R.id.zhengu)
        {
            if (stockCode != null && stockCode.length() > 0)
            {
                // Without a network, a toast is shown and no lookup happens.
                if (AnimationSwitch.isNetworkAvailable())
                {
                    // The user config's map is keyed by stock code. A missing entry means the
                    // feature does not cover this stock. The first two array elements are the
                    // values passed to isPriceValid and appended to the URL.
                    String[] currStockCol = (String[]) MiddlewareProxy.getUserConfig().getZhenguDataMap().get(stockCode);
                    if (currStockCol == null)
                    {
                        showToast(getContext().getResources().getString(R.string.zhengu_notsupport), false, false);
                    }
                    else
                    {
                        String zuixinjia = currStockCol[0];
                        String zhangdiefu = currStockCol[1];
                        if (isPriceValid(zuixinjia, zhangdiefu))
                        {
                            String zhenguUrl = getContext().getString(R.string.zhengu_url);
                            if (zhenguUrl != null)
                            {
                                // Every "%s" in the resource template becomes the stock code, then
                                // the two values are appended after "&". For example, a template
                                // ending in "c=%s" with code 600000 and values 10.5 and 1.2 gives
                                // "c=600000&10.5&1.2".
                                StringBuffer buf = new StringBuffer(
                                        zhenguUrl.replaceAll("%s", stockCode));
                                buf.append("&").append(zuixinjia).append("&").append(zhangdiefu);

                                // The built URL travels as param type 39 in a request for page
                                // 2799.
                                RequestParam param = new RequestParam(39, buf.toString());
                                TradeRequest zhenguRequest = new TradeRequest(1, 2799);
                                zhenguRequest.setParam(param);
                                MiddlewareProxy.sendRequestInfo(zhenguRequest);
                            }
                        }
                        else
                        {
                            showToast(getContext().getResources().getString(R.string.zhengu_notsupport), false, false);
                        }
                    }
                }
                else
                {
                    showToast(getContext().getResources().getString(R.string.network_not_avaliable), false, false);
                }
            }
        }
        else if (id == R.id.ssjp) // 实时竞盘
        {
            // These four names must be refreshed before the install check and launch below,
            // because both read the fields rather than local values.
            packageName = getResources().getString(R.string.mpackagename);
            mainClassName = getResources().getString(R.string.mclassname);
            targetClassName = getResources().getString(R.string.classnameto);
            appName = getResources().getString(R.string.appname);
            // Only codes in supportedCodeList react. If the target app is installed it is
            // launched; otherwise its APK is downloaded from the resource URL.
            if (supportedCodeList.contains(stockCode))
            {
                if (isAppInstalled(getContext()))
                {
                    jumpToApp();
                }
                else
                {
                    startDownloadApk(getContext().getResources().getString(R.string.dapanjumpapp_download_url));
                }
            }
        }
        else if (id == R.id.mairu) //买入
        {
            // Option buy, sell and cancel all go through performStockAction with trade types 4, 5
            // and 6 and jump page 3616. They differ only in the type.
            performStockAction(4, stockName, stockCode, 3616, getQiQuanType());
        }
        else if (id == R.id.maichu)
        {
            performStockAction(5, stockName, stockCode, 3616, getQiQuanType());
        }
        else if (id == R.id.chedan) //撤单
        {
            performStockAction(6, stockName, stockCode, 3616, getQiQuanType());
        }
    }

    /**
     *  获取期权页面类型
     * @return
     */
    private String getQiQuanType()
    {
        // The first call finds the nearest GGBasePage ancestor and searches it depth-first for the
        // option headline. Later calls reuse the cached view.
        if(qiQuanHeadline == null)
        {
            GGBasePage page = findPageParent(this);
            findQiQuanHeadline(page);
        }
        return qiQuanHeadline.getQiQuanType();
    }

    /**
     *  根据递归下来找父控件是GGPage的控件
     * @param viewGroup
     */
    private GGBasePage findPageParent(ViewGroup viewGroup)
    {

        // Walks up one parent per call until a GGBasePage is met, so such an ancestor must exist
        // above this view.
        ViewGroup parentGroup = (ViewGroup) viewGroup.getParent();
        if (parentGroup instanceof GGBasePage)
        {
            return (GGBasePage)parentGroup;
        }
        else
        {
            return findPageParent(parentGroup);
        }
    }

    /**
     * 在某个页面控件中获取到期权的头控件
     * @param page
     */
    private void findQiQuanHeadline(ViewGroup page)
    {
        // Depth-first search over this page's children. Only ViewGroups are examined, since the
        // headline is itself a ViewGroup.
        int count = page.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View childV = page.getChildAt(i);
            if (childV instanceof ViewGroup)
            {
                if (childV instanceof QiQuanHeadline)
                {
                    qiQuanHeadline = (QiQuanHeadline) childV;
                    return;
                }
                else
                {
                    findQiQuanHeadline((ViewGroup) childV);
                }
            }
        }
    }

    /**
     * 显示委托的弹框
     */
    private void showWeituoPopup()
    {
        // A popup that is already showing is left alone, so a second tap on the order entry does
        // nothing while it is open.
        if (null == popupWindow || !popupWindow.isShowing())
        {
            View popupView = createWeituoView();
            // The true argument makes the popup focusable from creation, so it takes key and touch
            // focus when shown.
            popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            // 通过点击背景，背景屏幕consume掉Touch事件，无法点击外面空白处取消显示
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Outside touches dismiss the popup, together with the non-null background set just
            // above.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            try
            {
                // Bottom-left gravity with a y offset equal to this bar's height places the popup
                // just above a bar docked at the window bottom, 5 pixels from the left edge.
                popupWindow.showAtLocation(this, Gravity.LEFT | Gravity.BOTTOM, 5, getHeight());
                // The dismiss and touch listeners are attached only after a successful show. If
                // the window token is invalid, showAtLocation throws BadTokenException and the
                // popup is never displayed.
                popupWindow.setOnDismissListener(new WeituoPopupDismissListener(this));
                popupWindow.getContentView().setOnTouchListener(new WeituoPopupTouchListener(this));
            }
            catch (WindowManager.BadTokenException e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * 创建委托的popupWindow
     */
    private View createWeituoView()
    {
        // Inflated with a null parent, so the root's layout attributes are ignored and the popup
        // uses the WRAP_CONTENT size given when it is created.
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Each of the three entries gets its own listener class that holds this view. Those
        // listeners reach back through the static accessors and invokeTradeAction.
        View view = layoutInflater.inflate(R.layout.view_ggbutton_weituo, null);
        View buyView = view.findViewById(R.id.ggbutton_buy);
        buyView.setOnClickListener(new WeituoBuyClickListener(this));
        View saleView = view.findViewById(R.id.ggbutton_sale);
        saleView.setOnClickListener(new WeituoSaleClickListener(this));
        View chedanView = view.findViewById(R.id.ggbutton_chedan);
        chedanView.setOnClickListener(new WeituoChedanClickListener(this));

        ((ImageView) buyView.findViewById(R.id.buy_img)).setImageResource(ThemeUtils.getDrawableRes(
                getContext(), R.drawable.buy));
        ((ImageView) saleView.findViewById(R.id.sale_img)).setImageResource(ThemeUtils.getDrawableRes(
                getContext(), R.drawable.sale));
        ((ImageView) chedanView.findViewById(R.id.chedan_img)).setImageResource(ThemeUtils.getDrawableRes(
                getContext(), R.drawable.chedan));

        int textColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        ((TextView) buyView.findViewById(R.id.buy_text)).setTextColor(textColor);
        ((TextView) saleView.findViewById(R.id.sale_text)).setTextColor(textColor);
        ((TextView) chedanView.findViewById(R.id.chedan_text)).setTextColor(textColor);

        int dividerColor = ThemeUtils.getColor(getContext(), R.color.wd_divider);
        (view.findViewById(R.id.divider0)).setBackgroundColor(dividerColor);
        (view.findViewById(R.id.divider1)).setBackgroundColor(dividerColor);

        view.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.xiadan_dialog));
        return view;
    }

    /**
     * 获取普通信用切换的配置值
     * @return
     */
    private int getPtxyChangeStyle()
    {
        // The setting defaults to 0 when absent. Callers treat any value other than 10000,
        // combined with a credit account, as the credit-account path.
        return MiddlewareProxy.getSettingsStoreRef().getInt("wt_login_is_xy_pt_change", 0);
    }

    /**
     * 执行交易相关操作
     *
     *
     * @param stockName
     * @param stockCode
     * @param stockMark
     */
    private void performTradeAction(int tradeType, String stockName, String stockCode, String stockMark,
            int currentPageId)
    {
        // ptPageId starts as the caller's page and is replaced only on the special market path.
        // For example, trade type 1 on that market, with page 3300 configured, becomes page 3302
        // and turns on the direct page request.
        int ptPageId = currentPageId;
        boolean showPtJYLPage = false; //如果是ptjyl平台，进入对应的界面
        if (StockCodeUtils.isPtjylMarket(stockMark) && MiddlewareProxy.isCodeInQsList(3300, R.array.weituo_host_item_pageids))
        {
            if (tradeType == 0)
            {// 买入
                ptPageId = 3301;
                showPtJYLPage = true;
            }
            else if (tradeType == 1)
            {// 卖出
                ptPageId = 3302;
                showPtJYLPage = true;
            }
            else if (tradeType == 2 && MiddlewareProxy.isCodeInQsList(3303, R.array.zxqygz_firstpage_id))
            {// 撤单
                ptPageId = 3303;
                showPtJYLPage = true;
            }
        }
        // This local, named stockInfo, is the user config and shadows the view's field. The method
        // never reads the view's own stock.
        HgtStockInfo stockInfo =  MiddlewareProxy.getUserConfig();
        if (stockInfo != null && stockInfo.isLoggedIn())
        {
            // When logged in, the branches are tried in order: credit account, special market
            // page, direct jump to the trade frame, then a frame request. Only the first match
            // sends.
            if (getPtxyChangeStyle() != 10000 && stockInfo.isCreditAccount())
            {
                TradeRequest tradeRequest = new TradeRequest(0, 2647);
                RequestParam param = new RequestParam(0, "xyyyb");
                tradeRequest.setParam(param);
                MiddlewareProxy.sendRequestInfo(tradeRequest);
            }
            else if (showPtJYLPage)
            {
                TradeRequest tradeRequest = new TradeRequest(0, ptPageId);
                RequestParam param = new RequestParam(1, new StockInfo(stockName, stockCode, stockMark));
                tradeRequest.setParam(param);
                MiddlewareProxy.sendRequestInfo(tradeRequest);
            }
            else if (TextUtil.isDirectJumpEnabled())
            {
                TradeRequest tradeRequest = new TradeRequest(0, ActionFactory.getTradeFrameId());
                ButtonData buttonData = new ButtonData(stockName, stockCode, stockMark);
                // The jump pair tells the trade frame which inner page to open; ptPageId is the
                // caller's page here.
                buttonData.setJumpPage(ActionFactory.getTradeFrameId(), ptPageId);
                tradeRequest.setParam(new RequestParam(21, buttonData));
                MiddlewareProxy.sendRequestInfo(tradeRequest);
            }
            else
            {
                RequestFrame request = new RequestFrame(
                        1, ActionFactory.getTradeFrameId(), (byte) 1);
                ButtonData buttonData = new ButtonData(stockName, stockCode, stockMark);
                buttonData.setJumpPage(ActionFactory.getTradeFrameId(), ptPageId);
                RequestParam param = new RequestParam(21, buttonData);
                request.setParam(param);
                MiddlewareProxy.sendRequestInfo(request);
            }
        }
        else
        {
            // When not logged in, the stock and trade type are saved in the user config before
            // login page 2602 is requested, so the trade can resume after login.
            if (stockInfo != null)
            {
                ButtonData buttonData = new ButtonData(stockName, stockCode, stockMark);
                buttonData.setJumpPage(ActionFactory.getTradeFrameId(), ptPageId);
                stockInfo.setStockInfo(buttonData);
                stockInfo.setTradeType(tradeType);
            }
            TradeRequest loginRequest = new TradeRequest(1, 2602);
            // For this QS case the login request carries a 2605 sub-action under param type 52,
            // and the proxy is marked as having switched tabs.
            if (TradeTabs.isQsid91())
            { // 切换QS
                TradeRequest subRequest = ActionFactory.createAction(2605);
                RequestParam param = new RequestParam(52, subRequest);
                loginRequest.setParam(param);
                MiddlewareProxy.setTabSwitched(true);
            }
            MiddlewareProxy.sendRequestInfo(loginRequest);
        }
    }

    /**
     * 执行提醒相关操作
     *
     *
     * @param stockName
     * @param stockCode
     */
    private void performAlertAction(String stockName, String stockCode,
            int jumpPageId)
    {
        // Follows the same login and credit checks as performTradeAction, but every logged-in path
        // targets alert page 3180, with the caller's page as the inner jump.
        HgtStockInfo stockInfo =  MiddlewareProxy.getUserConfig();
        if (stockInfo != null && stockInfo.isLoggedIn())
        {
            if (getPtxyChangeStyle() != 10000 && stockInfo.isCreditAccount())
            {
                TradeRequest tradeRequest = new TradeRequest(0, 2647);
                RequestParam param = new RequestParam(0, "xyyyb");
                tradeRequest.setParam(param);
                MiddlewareProxy.sendRequestInfo(tradeRequest);
            }
            else if (TextUtil.isDirectJumpEnabled())
            {
                TradeRequest tradeRequest = new TradeRequest(0, 3180);
                ButtonData buttonData = new ButtonData(stockName, stockCode);
                buttonData.setJumpPage(3180, jumpPageId);
                tradeRequest.setParam(new RequestParam(21, buttonData));
                MiddlewareProxy.sendRequestInfo(tradeRequest);
            }
            else
            {
                RequestFrame request = new RequestFrame(1,
                        3180, (byte) 1);
                ButtonData buttonData = new ButtonData(stockName, stockCode);
                buttonData.setJumpPage(3180, jumpPageId);
                RequestParam param = new RequestParam(21, buttonData);
                request.setParam(param);
                MiddlewareProxy.sendRequestInfo(request);
            }
        }
        else
        {
            // Before login, any pending jump and stored stock are cleared, so logging in does not
            // continue to an alert or an earlier trade.
            if (stockInfo != null)
            {
                stockInfo.setPendingJump(false);
                stockInfo.setStockInfo((StockInfo) null);
            }
            MiddlewareProxy.sendRequestInfo(new TradeRequest(
                    1, 2602));
        }
    }

    /**
     * 从期权头版控制界面交易期权
     * @param tradeType
     */
    private void performStockAction(int tradeType, String stockName, String stockCode,int jumpPageId,String qiQuanType)
    {
        // Defaults to requesting login page 2602. A logged-in user instead gets jumpPageId when an
        // option account exists and the QS check is false, or the option trade frame otherwise.
        HgtStockInfo stockInfo =  MiddlewareProxy.getUserConfig();
        TradeRequest tradeRequest = new TradeRequest(1, 2602);

        if (stockInfo != null && stockInfo.isLoggedIn())
        {
            if (stockInfo.hasQiQuanAccount() && !TradeTabs.isQsid91())
            {
                tradeRequest = new TradeRequest(0, jumpPageId);
            }
            else
            {
                tradeRequest = new TradeRequest(0, ActionFactory.getQiQuanTradeFrameId());
            }
        }
        // The request always carries this data as param type 49. The non-editable flag, option
        // type and trade type are set only when a user config exists.
        RuntimeParamData data = new RuntimeParamData(stockName, stockCode);
        if (stockInfo != null)
        {
            stockInfo.setTradeType(tradeType); //交易类型
            data.setQiQuanType(qiQuanType);  //期权的类型
            data.setEditable(false);
            stockInfo.setStockInfo(data);
        }
        tradeRequest.setParam(new RequestParam(49, data));
        MiddlewareProxy.sendRequestInfo(tradeRequest);
    }


    /**
     * 执行登录QS的相关操作
     * @param stockName
     * @param stockCode
     * @param stockMark
     * @param jumpPageId
     */
    private void performLoginAction(String stockName, String stockCode, String stockMark, int jumpPageId)
    {
        // For a logged-in credit account this shows a four-second toast instead of navigating.
        // Other logged-in users go straight to jumpPageId with the stock as a RuntimeParam.
        HgtStockInfo stockInfo = MiddlewareProxy.getUserConfig();
        if (stockInfo != null && stockInfo.isLoggedIn())
        {
            if (getPtxyChangeStyle() != 10000 && stockInfo.isCreditAccount())
            {
                ToastHelper.makeText(getContext(),
                        getContext().getResources().getString(R.string.login_first), 4000, 1).show();
            }
            else
            {
                StockInfo stock = new StockInfo(stockName, stockCode, stockMark);
                TradeRequest tradeRequest = new TradeRequest(1, jumpPageId);
                tradeRequest.setParam(new RuntimeParam(1, stock));
                MiddlewareProxy.sendRequestInfo(tradeRequest);
            }
        }
        else
        {
            // Before login, the stock is saved in the user config. The login request carries
            // jumpPageId as param type 5 so the flow can continue there.
            if (stockInfo != null)
            {
                stockInfo.setStockInfo(new ButtonData(stockName, stockCode, stockMark));
            }
            TradeRequest tradeRequest = new TradeRequest(1, 2602);
            tradeRequest.setParam(new RequestParam(5, jumpPageId));
            MiddlewareProxy.sendRequestInfo(tradeRequest);
        }
    }

    /**
     * 验证证股的数据的有效性
     * @param zuixinjia
     * @param zhangdiefu
     * @return
     */
    private boolean isPriceValid(String zuixinjia, String zhangdiefu)
    {

        // Both strings must be non-empty. Only the pair where both are "--" is rejected: ("--",
        // "--") gives false, ("--", "1.2") gives true, and ("", "1.2") gives false.
        boolean isPriceValid = false;
        if (zuixinjia != null && zuixinjia.length() != 0 && zhangdiefu != null
                && zhangdiefu.length() != 0)
        {
            Logger.debug("GGButton", "price:" + zuixinjia + ", zhangdiefu:" + zhangdiefu);
            if (!("--".equals(zuixinjia) && "--".equals(zhangdiefu)))
            {
                isPriceValid = true;
            }
        }
        return isPriceValid;
    }

    /**
     * 显示提示信息
     * @param msg
     * @param shortToast
     * @param toastInCenter
     */
    public void showToast(String msg, boolean shortToast, boolean toastInCenter)
    {
        // The toast text and flags travel in a Bundle under fixed keys with message code 2. If the
        // handler is missing, nothing is shown.
        Message msgObj = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("toastBody", msg);
        bundle.putBoolean("toastLengthShort", shortToast);
        bundle.putBoolean("toastInCenter", toastInCenter);
        msgObj.obj = bundle;
        msgObj.what = 2;
        if (handler != null)
        {
            handler.sendMessage(msgObj);
        }
    }

    private int getInstanceId()
    {
        try
        {
            // The id is fetched again on every call rather than cached once, so the value matches
            // the current ClientManager registration.
            instanceId = ClientManager.getInstanceId(this);
        }
        catch (InstanceException e)
        {

            e.printStackTrace();
        }

        return instanceId;
    }

    /**
     * Binding runs here because the child views only exist once inflation has finished.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews()
    {
        // With no settings store, both flags stay false: the share entry ends up invisible and the
        // warning and jump entries are hidden.
        SettingsStore stockStore = MiddlewareProxy.getSettingsStoreRef();
        boolean isSupportJump = false;
        boolean isSupportThirdPartyShare = false;
        if (stockStore != null)
        {
            // The jump flag is true only when the stored value differs from 10000. A missing key
            // therefore counts as false, because the default is 10000.
            isSupportJump = (stockStore.getInt("double_authentication", 10000) != 10000);
            isSupportThirdPartyShare = (stockStore.getInt("weixin_share", 0) == 10000);
        }
        orderLayout = (LinearLayout) findViewById(R.id.xiadan);
        if (orderLayout != null)
        {
            orderLayout.setOnClickListener(this);
        }

        zhenguLayout = (LinearLayout) findViewById(R.id.zhengu);
        if (zhenguLayout != null)
        {
            zhenguLayout.setOnClickListener(this);
        }

        shareLayout = (LinearLayout) findViewById(R.id.fenxiang);
        if (shareLayout != null)
        {
            shareLayout.setOnClickListener(this);
            if (isSupportThirdPartyShare)
            {
                shareLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                shareLayout.setVisibility(View.INVISIBLE);
            }
        }
        warningLayout = (LinearLayout) findViewById(R.id.yu_jing);
        if (warningLayout != null)
        {
            if (isSupportJump == false)
            {
                warningLayout.setVisibility(View.INVISIBLE);
            }

            // This setting, when it equals 10000, overrides the hide above and makes the warning
            // entry visible regardless of the jump flag.
            if (MiddlewareProxy.getSettingsStoreRef().getInt(
                    "is_gg_show_gjyj", 0) == 10000)
            {
                warningLayout.setVisibility(View.VISIBLE);
            }

            warningLayout.setOnClickListener(this);
        }
        
        refreshLayout = (LinearLayout) findViewById(R.id.refreshView);
        if (refreshLayout != null)
        {
            refreshLayout.setOnClickListener(this);
        }
        addButton = (Button) findViewById(R.id.add);
        addButton.setOnClickListener(this);

        subButton = (Button) findViewById(R.id.sub);
        subButton.setOnClickListener(this);

        // The visibility set here is provisional. onForeground shows or removes the entry again
        // based on the current stock code.
        jumpLayout = (RelativeLayout) findViewById(R.id.ssjp);
        if (jumpLayout != null)
        {
            if (isSupportJump == false)
            {
                jumpLayout.setVisibility(View.INVISIBLE);
            }
            jumpLayout.setOnClickListener(this);
        }

        buyView = findViewById(R.id.mairu);
        if (buyView != null)
        {
            buyView.setOnClickListener(this);
        }

        sellView = findViewById(R.id.maichu);
        if (sellView != null)
        {
            sellView.setOnClickListener(this);
        }
        cancelView = findViewById(R.id.chedan);
        if (cancelView != null)
        {
            cancelView.setOnClickListener(this);
        }
    }

    @Override
    public void onPageFinishInflate()
    {
    }

    public int OnNotifyProcess(String vipcodeMsg)
    {
        return 0;
    }

    @Override
    public void onBackground()
    {
    }

    @Override
    public void onForeground()
    {
        // Everything stock-dependent is skipped until parseRuntimeParam has supplied a stock. The
        // theme updates below still run.
        if (stockInfo != null)
        {
            MiddlewareProxy.addUserListener(this);

            String stockCode = stockInfo.code;
            if (stockCode != null && !"".equals(stockCode))
            {
                // If the proxy reports the same stock, the remove button is shown; otherwise the
                // add button is shown.
                if (MiddlewareProxy.isSameStock(stockCode, stockInfo.market))
                {
                    addButton.setVisibility(View.INVISIBLE);
                    subButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    addButton.setVisibility(View.VISIBLE);
                    subButton.setVisibility(View.INVISIBLE);
                }
            }

            if (supportedCodeList.contains(stockCode))
            {
                if (jumpLayout != null)
                {
                    jumpLayout.setVisibility(View.VISIBLE);
                    // Clickable is restored here because startDownloadApk disables the entry after
                    // starting a download.
                    jumpLayout.setClickable(true);
                }
            }
            else
            {
                if (jumpLayout != null)
                {
                    jumpLayout.setVisibility(View.GONE);
                }
            }
        }

        updateTextColors();
        updateButtonStyle();

        setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_stockprice_bottom));
    }

    /**
     * 更新button的样式
     */
    private void updateButtonStyle()
    {
        // Only the remove button gets a themed text colour. Both buttons get themed backgrounds.
        int addBtnRes = ThemeUtils.getDrawableRes(getContext(), R.drawable.add_selfstockbtn);
        int subBtnRes = ThemeUtils.getDrawableRes(getContext(), R.drawable.sub_selfstockbtn);
        int textColor = ThemeUtils.getColor(getContext(), R.color.text_light_color);
        if (addButton != null)
        {
            addButton.setBackgroundResource(addBtnRes);
        }
        if (subButton != null)
        {
            subButton.setTextColor(textColor);
            subButton.setBackgroundResource(subBtnRes);
        }
    }

    /**
     * 更新文字的样式
     */
    private void updateTextColors()
    {
        int textColor = ThemeUtils.getColor(getContext(), R.color.text_light_color);

        for (int i = 0; i < textIds.length; i++)
        {
            TextView tv = (TextView) findViewById(textIds[i]);
            if (tv != null)
            {
                tv.setTextColor(textColor);
            }
        }
    }

    @Override
    public void onRemove()
    {
        // Undoes the registration made in onForeground and drops this view's ClientManager
        // registration.
        MiddlewareProxy.removeUserListener(this);
        ClientManager.removeClient(this);
    }

    @Override
    public void onActivity()
    {
    }

    @Override
    public void lock()
    {
    }

    @Override
    public void unlock()
    {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam data)
    {
        // Non-StockInfo values are ignored and the previous stock stays in place.
        Object obj = data.getValue();
        if (obj != null && obj instanceof StockInfo)
        {
            stockInfo = (StockInfo) obj;
            if (orderLayout != null)
            {
                // The order entry is hidden, and the diagnosis entry removed, for market "177",
                // for codes starting with "HK" or "@CN", or when the proxy reports isMarketOpenB.
                // This test reads code without a null check.
                if ((stockInfo.market != null && stockInfo.market.equals("177"))
                        || stockInfo.code.startsWith("HK") || stockInfo.code.startsWith("@CN") || (MiddlewareProxy.isMarketOpenB() && orderLayout != null))
                {
                    orderLayout.setVisibility(View.INVISIBLE);
                    if (zhenguLayout != null)
                    {
                        zhenguLayout.setVisibility(View.GONE);
                    }
                }
                else
                {
                    orderLayout.setVisibility(View.VISIBLE);
                    if (zhenguLayout != null)
                    {
                        // For other stocks the diagnosis entry depends on the is_support_zhengu
                        // setting equalling 10000.
                        if (MiddlewareProxy.getSettingsStoreRef().getInt("is_support_zhengu", 0) == 10000)
                        {
                            zhenguLayout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            zhenguLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void receive(DataPacket data)
    {
    }

    public void clear()
    {
    }

    @Override
    public void selfStockChange(boolean isAdd, final String stockMarket)
    {
        // The code is captured when the notification arrives. View.post runs the task on the UI
        // thread, where button visibility can be changed.
        if (stockInfo != null)
        {
            final String stockCode = stockInfo.code;
            post(new SelfStockChangeTask(this, stockMarket, stockCode, isAdd));
        }
    }

    @Override
    public void syncSelfStockSuccess()
    {
    }

    @Override
    public void request()
    {
    }

    /**
     * Listeners are held through SoftReference, so registering here does not by itself keep them
     * reachable.
     */
    private List<SoftReference<RefreshListener>> refreshListeners = new ArrayList<SoftReference<RefreshListener>>();

    public void addRefreshListener(RefreshListener l)
    {
        // Wrapping happens on every call, so the same listener added twice appears twice and is
        // refreshed twice.
        refreshListeners.add(new SoftReference<RefreshListener>(l));
    }

    public void removeRefreshListener(RefreshListener l)
    {
        // Matches by identity against each live referent. After a removal, i is stepped back so
        // the shifted next entry is not skipped. For example, removing A from [A, B, A] leaves
        // [B].
        for (int i = 0; i < refreshListeners.size(); i++)
        {
            SoftReference<RefreshListener> ref = refreshListeners.get(i);
            RefreshListener listener = ref.get();
            if (listener != null && l == listener)
            {
                try
                {
                    refreshListeners.remove(ref);
                    i--;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created only by the two-argument constructor; showToast checks it for null.
     */
    protected ToastHandler handler;

    private boolean isAppInstalled(Context context)
    {
        boolean installed = false;
        // Any non-zero result from the check counts as installed. It uses the package and main
        // class names loaded on the jump click.
        if (TextUtil.checkAppInstalled(packageName, mainClassName, context) != 0)
        {
            installed = true;
        }
        return installed;
    }

    private void jumpToApp()
    {
        // The installation is checked again before launching. Any failure, including a launch that
        // throws, ends in one error toast.
        boolean isSuccess = false;
        if (isAppInstalled(getContext()))
        {
            isSuccess = launchTargetApp();
        }
        if (!isSuccess)
        {
            Toast.makeText(getContext(), R.string.jump_application_error, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownloadApk(String url)
    {
        // Without an SD card path, the user only sees a toast and no task is created.
        if (TextUtil.getSdcardPath() == null)
        {
            Toast.makeText(getContext(), R.string.needSdcard, Toast.LENGTH_SHORT).show();
        }
        else
        {
            DownloadTask dh = new DownloadTask();
            String downTitle = getContext().getResources().getString(R.string.mtitle_download);
            dh = TextUtil.createDownloadTask(url, appName, downTitle, null);
            try
            {
                // If a confirmation is needed, the dialog's OK listener receives the task.
                // Otherwise the page host starts it at once and the jump entry is disabled against
                // repeat taps.
                if (TextUtil.needDownloadConfirm(getContext()))
                {
                    showDownloadDialog(getContext(), dh);
                }
                else
                {
                    PageHost currentStockInfo = MiddlewareProxy.getPageHostRef();
                    if (currentStockInfo != null)
                    {
                        currentStockInfo.startDownload(dh);
                        if (jumpLayout != null)
                        {
                            jumpLayout.setClickable(false);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    private boolean launchTargetApp()
    {
        boolean isSuccess = false;
        // A launch is attempted only if the package still checks as installed. Success means
        // startActivity returned without ActivityNotFoundException.
        if (TextUtil.checkAppInstalled(packageName, mainClassName, getContext()) != 0)
        {
            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            Bundle sendBundle = new Bundle();
            // The target app receives the caller tag and the entry class name from resources as
            // Intent extras.
            sendBundle.putString("actionFrom", "com.evtanix.plat.android");
            sendBundle.putString("classNameTo", targetClassName);
            intent.putExtras(sendBundle);
            try
            {
                // The new-task flag lets startActivity work even when this view's context is not
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                isSuccess = true;
            }
            catch (ActivityNotFoundException ex)
            {
                ex.printStackTrace();
            }
        }
        return isSuccess;
    }

    private void showDownloadDialog(Context context, final DownloadTask dh)
    {
        // OK and Cancel each get a listener holding this view, and OK also holds the prepared
        // download task.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.revise_notice).setMessage(R.string.dialog_loading_message).setPositiveButton(R.string.button_ok,
                new DownloadConfirmClickListener(this, dh))
                .setNegativeButton(R.string.button_cancel, new DownloadCancelClickListener(this)).create().show();
    }

    /**
     * 查找naviBar
     * @param viewGroup
     */
    private void findNaviBar(ViewGroup viewGroup)
    {
        // Depth-first search through nested ViewGroups. The field keeps the bar that was found,
        // and stays unchanged if none is found.
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View childV = viewGroup.getChildAt(i);
            if (childV instanceof ViewGroup)
            {
                if (childV instanceof AnimationLabelNaviBar)
                {
                    naviBar = (AnimationLabelNaviBar) childV;
                    break;
                }
                else
                {
                    findNaviBar((ViewGroup) childV);
                }
            }
        }
    }
}
