package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKStockFirstPage;

/**
 * 首页刷新按钮的点击监听
 */
public class FirstPageRefreshClickListener implements View.OnClickListener {

    final HKStockFirstPage page;

    public FirstPageRefreshClickListener(HKStockFirstPage page) {
        this.page = page;
    }

    /**
     * 点击刷新
     */
    @Override
    public void onClick(View v) {
        // The old animation is cleared on every click. When the switch is off, no animation starts,
        // and the request is sent either way.
        HKStockFirstPage.getRefreshView(page).clearAnimation();
        // 判断是否启动动画
        if (AnimationSwitch.isEnabled()) {
            HKStockFirstPage.getRefreshView(page).startAnimation(HKStockFirstPage.getRefreshAnimation(page));
        }
        page.request();
    }
}
