/*
 * UI-thread runnable that chooses which dialog shows the notice message. With the
 * weituo_login_judge_risk_level_cancel_is_quit setting at 10000, a string resource picks the
 * risk-assessment dialog for 2, the OK-only dialog for 3, or the plain notice dialog for anything
 * else. Otherwise an integer resource picks the force dialog for 2 and the logout dialog for
 * anything else.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

class NoticeDispatchTask implements Runnable {

    final RiskLevelHandler handler;
    final String message;

    NoticeDispatchTask(RiskLevelHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        if (MiddlewareProxy.getSettingsStoreRef()
                .getInt("weituo_login_judge_risk_level_cancel_is_quit", 0) == 10000) {
            // The type is parsed from a string resource, so a non-numeric value throws
            // NumberFormatException before any dialog is shown.
            int dialogType = Integer.parseInt(handler.getContext().getString(R.string.risk_level_login_notice_dialog_type));
            if (dialogType == 2) { // 风险测评提示弹窗
                handler.showRiskAssessDialog(message);
            } else if (dialogType == 3) {
                handler.showOkDialog(message);
            } else {
                handler.showNoticeDialog(message);
            }
        } else if (handler.getContext().getResources().getInteger(R.integer.risk_level_login_notice_force_dialog_type) == 2) {
            handler.showForceDialog(message);
        } else {
            handler.showLogoutDialog(message);
        }
    }
}
