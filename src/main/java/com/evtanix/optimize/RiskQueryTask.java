/*
 * Runs on the scheduler once request()'s delay has passed and sends the actual risk-level query,
 * tagged with the handler's instance id. When the weituo_login_fx_qurey_times string resource is
 * 1, the user config's queried flag is checked and then set before sending, so only one query goes
 * out for that config. Any other value sends the query on every run.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

class RiskQueryTask implements Runnable {

    final RiskLevelHandler handler;

    RiskQueryTask(RiskLevelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Parsed from a string resource, so a non-numeric value throws NumberFormatException and
        // nothing is sent.
        int m_ntimes = Integer.parseInt(handler.getContext().getString(R.string.weituo_login_fx_qurey_times));
        if (m_ntimes == 1) {
            HgtStockInfo hgtStockInfo = MiddlewareProxy.getUserConfig();
            if (hgtStockInfo.isRiskLevelQueried()) {
                return;
            }
            hgtStockInfo.setRiskLevelQueried(true);
        }

        // A weituo_login_judge_risk_level_custom setting of 10000 selects the custom
        // control-string request; any other value sends the generic command with its URL-style
        // string.
        if (MiddlewareProxy.getSettingsStoreRef().getInt("weituo_login_judge_risk_level_custom", 0) == 10000) {
            String coloseAllWeituoCustom = "ctrlcount=1\nctrlid_0=2219\nctrlvalue_0=1";
            MiddlewareProxy.sendRequestFlags(2603, 20475, handler.getRiskLevel(),
                    coloseAllWeituoCustom, true, false);
        } else {
            String coloseAllWeituo = "wt_url=cmd*jj_qu_fxjb|&cmd=cmd_generic_dt";
            MiddlewareProxy.sendCommandFlag(2601, 2050, handler.getRiskLevel(),
                    1245184, coloseAllWeituo, false);
        }

    }
}
