/*
 * Shows a reduced holdings page with only the personal capital view, for one specific deployment.
 * Setup binds that view, turns off the "hgt" user-config flag and applies the background and child
 * theme. Its title bar is hidden. Foreground and removal only add and remove the theme-change
 * listener, and that listener reapplies the theme.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Unlike the full page, there is no stock list, no refresh button and no settings-driven request.
 */
public class WeiTuoChicangPageGuangzhou extends RelativeLayout implements ComponentContainer, ComponentContainer2 {

    /* 个人资产视图 */
    private WeiTuoChichangPersonalCapital personalCapital;

    public WeiTuoChicangPageGuangzhou(Context context) {
        super(context);
    }

    public WeiTuoChicangPageGuangzhou(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {
        // personalCapital must be found here, or applyTheme fails when it calls initTheme.
        personalCapital = (WeiTuoChichangPersonalCapital)findViewById(R.id.chicang_personal_capital);
        HgtStockInfo config = MiddlewareProxy.getUserConfig();
        if (config != null) {
            // Only "hgt" is cleared; the "credit" flag the full page also clears is left as it is.
            config.setFlag("hgt", false);
        }
        applyTheme();
    }

    private void applyTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
        personalCapital.initTheme();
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
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitleVisible(false);
        return titleStruct;
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
        // Registration is repeated on each foreground and undone only when the container is
        // removed.
        ThemeUtils.addThemeChangeListener(this);
    }

    @Override
    public void onComponentContainerRemove() {
        ThemeUtils.removeThemeChangeListener(this);
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
}
