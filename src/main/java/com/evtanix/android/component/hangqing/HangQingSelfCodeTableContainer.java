/*
 * Hosts the self-stock tab together with a sliding drawer that holds an overlay container and its
 * title bar, and keeps the overlay in step with the tab. The container lifecycle callbacks attach
 * or detach the drawer listeners and pass foreground, background and remove on to the overlay.
 * Opening the drawer hands the tab's current stock code to the overlay. Closing it unlinks the two
 * and restarts the current page's refresh. Back presses close an open drawer before default
 * handling.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.component.SelfStockTab;
import com.evtanix.android.component.TitleBarTextView;
import com.evtanix.android.component.hangqing.selfcode.SelfCodeDpOverLayContainer;
import com.evtanix.android.component.hangqing.selfcode.SelfcodeDpOverLayTitleBar;
import com.evtanix.android.view.MultiDirectionSlidingDrawer;
import com.evtanix.optimize.ActionStatistics;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.DrawerCloseListener;
import com.evtanix.optimize.DrawerOpenListener;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SelfStockSyncer;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.TitleEditClickListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 自选股模块
 *
 */
public class HangQingSelfCodeTableContainer extends RelativeLayout implements
        ComponentContainer, ComponentContainer2, DrawerOpenListener, DrawerCloseListener {
    /**
     * Found in onFinishInflate; the overlay fields below stay null when no drawer exists, so every
     * later use is guarded on them.
     */
    private MultiDirectionSlidingDrawer slidingDrawer;
    private SelfStockTab selfStockTab;
    private SelfCodeDpOverLayContainer dpOverLayContainer;
    private SelfcodeDpOverLayTitleBar dpOverLayTitleBar;

    public HangQingSelfCodeTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingSelfCodeTableContainer(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The background colour is set only here; notifyThemeChanged re-themes the overlay alone.
        setBackgroundColor(ThemeUtils.getColor(getContext(),
                R.color.global_bg));
        selfStockTab = (SelfStockTab) findViewById(R.id.selfStockTab);
        slidingDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.sliding_container);
        if (slidingDrawer != null) {
            dpOverLayContainer = (SelfCodeDpOverLayContainer) slidingDrawer
                    .findViewById(R.id.content);
            dpOverLayTitleBar = (SelfcodeDpOverLayTitleBar) slidingDrawer.findViewById(R.id.title);
        }
        // Paired with the removal in onComponentContainerRemove, which is the only place this
        // listener is dropped.
        ThemeUtils.addThemeChangeListener(this);
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Each call inflates new views: an edit-style text view on the left and an inflated layout
        // on the right.
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setLeftView(this.getTitleBarLeftEditView());
        titleStruct.setRightView(this.getTitleBarRightView());
        return titleStruct;
    }

    private View getTitleBarRightView() {
        // Inflated with a null parent, so no parent layout params are applied; the title bar host
        // attaches it.
        View rightView = LayoutInflater.from(getContext()).inflate(
                R.layout.view_selfcode_title_right, null);
        return rightView;
    }

    private View getTitleBarLeftEditView() {
        TitleBarTextView textView = (TitleBarTextView) LayoutInflater.from(getContext()).inflate(
                R.layout.view_title_left, null);
        textView.setText(getResources().getString(R.string.titlebar_leftview_text));
        // TitleEditClickListener receives this container as its target.
        textView.setOnClickListener(new TitleEditClickListener(this));
        return textView;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Listeners are set here and cleared in onComponentContainerBackground, so drawer events
        // only reach this container while it is in the foreground.
        if (slidingDrawer != null) {
            slidingDrawer.setOnDrawerCloseListener(this);
            slidingDrawer.setOnDrawerOpenListener(this);
            // If the drawer was left open when the page went to the background, onDrawerOpened
            // will not fire again. The overlay is therefore re-foregrounded here and the title bar
            // re-linked.
            if (slidingDrawer.isOpened() && dpOverLayContainer != null) {
                selfStockTab.setSelfcodeDpOverLayTitleBar(dpOverLayTitleBar);
                dpOverLayContainer.onForeground();
                dpOverLayTitleBar.updateUI(selfStockTab.getDataHolder());
            }
        }
        // Taking focus lets onKeyDown receive the back key.
        setFocusableInTouchMode(true);// 得到焦点
        setFocusable(true);
        this.requestFocus();
    }

    @Override
    public void onComponentContainerBackground() {
        if (slidingDrawer != null) {
            slidingDrawer.setOnDrawerCloseListener(null);
            slidingDrawer.setOnDrawerOpenListener(null);
        }
        if (selfStockTab != null) {
            // Unlinking the title bar stops the tab from updating it while the page is hidden.
            selfStockTab.setSelfcodeDpOverLayTitleBar(null);
        }
        if (dpOverLayContainer != null) {
            // Passes true here, while onDrawerClosed passes false.
            dpOverLayContainer.onBackground(true);
        }
    }

    @Override
    public void onComponentContainerRemove() {
        if (dpOverLayContainer != null) {
            // The overlay is told before the references are dropped. After that, the null guards
            // turn later drawer and theme callbacks into no-ops.
            dpOverLayContainer.onRemove();
        }
        selfStockTab = null;
        slidingDrawer = null;
        dpOverLayContainer = null;
        dpOverLayTitleBar = null;
        ThemeUtils.removeThemeChangeListener(this);
    }

    @Override
    public void onDrawerOpened() {
        if (dpOverLayContainer != null) {
            // Order matters: the tab is linked both ways, then the overlay is given a RuntimeParam
            // of type 1 with the tab's current code and no name. This happens before onForeground,
            // so the overlay starts on that stock.
            dpOverLayContainer.setSelfStockTab(selfStockTab);
            selfStockTab.setSelfcodeDpOverLayTitleBar(dpOverLayTitleBar);
            String stockCode = selfStockTab.getCurrentStockCode();
            RuntimeParam runtimeParam = new RuntimeParam(1, new StockInfo(
                    null, stockCode));
            dpOverLayContainer.parseRuntimeParam(runtimeParam);
            dpOverLayContainer.onForeground();
            dpOverLayContainer.onDrawerOpened();
            dpOverLayTitleBar.updateUI(selfStockTab.getDataHolder());
            // Logs an "openindex" statistics event each time the drawer opens with an overlay
            // present.
            ActionStatistics.getInstance(getContext()).onEvent("", "", "", null, getContext(), null,
                    "openindex");
        }
    }

    @Override
    public void onDrawerClosed() {
        if (dpOverLayContainer != null) {
            // Reverses the open sequence: unlinks both directions, then sends background(false)
            // and the drawer-closed notice.
            dpOverLayContainer.setSelfStockTab(null);
            selfStockTab.setSelfcodeDpOverLayTitleBar(null);
            dpOverLayContainer.onBackground(false);
            dpOverLayContainer.onDrawerClosed();
        }
        // Runs even when there is no overlay.
        resetPendingRefresh();
    }

    private void resetPendingRefresh() {
        // Acts only when hosted by the Hexin activity and that activity is not in the background.
        // It then cycles the current page through background and foreground to restart its
        // refresh.
        Context context = getContext();
        if (context instanceof Hexin) {
            Hexin hexin = ((Hexin) context);
            if (!hexin.isInBackground()) {
                SelfStockSyncer currentHangqingContainer = MiddlewareProxy.getCurrentPage();
                if (currentHangqingContainer != null) {
                    currentHangqingContainer.onBackground();
                    currentHangqingContainer.onForeground();
                }
            }
        }
    }

    /**
     * Returns true only when an open drawer began its closing animation, so the caller can consume
     * the key.
     */
    private boolean closeDrawerIfOpen() {
        boolean opened = false;
        if (slidingDrawer != null && slidingDrawer.isOpened()) {
            slidingDrawer.animateClose();
            opened = true;
        }
        return opened;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // A back press is consumed when it closes the drawer; otherwise it falls through to
            // default handling.
            return closeDrawerIfOpen() || super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void notifyThemeChanged() {
        if (dpOverLayContainer != null) {
            dpOverLayContainer.initTheme();
        }
    }
}
