/*
 * Routes a click on a trade menu entry to an action. It reads the entry's pageId from the host's
 * menu adapter, then an if-else chain keyed on that id and on stored settings compared with 10000
 * or 0 chooses among several actions: a TradeRequest with a new target and parameter, a raw
 * middleware request under the host's instance id, a handler message, or a host dialog. After any
 * branch, the tab name at the clicked position is logged as a trade_more statistics event and the
 * shared stat map is cleared.
 */
package com.evtanix.optimize;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.view.ListMenuItem;
import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Handles clicks on the trade menu items.
 */
public class TradeMenuItemClickListener implements AdapterView.OnItemClickListener {
    final WeituoHost host;

    public TradeMenuItemClickListener(WeituoHost host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base request targets 2602; most branches that send it replace the target first, and
        // some add a parameter.
        TradeRequest request = new TradeRequest(0, 2602);
        // The adapter item at the clicked position must be a MenuEntry, or the cast throws.
        int menuFunctionId = ((MenuEntry) WeituoHost.getMenuAdapter(host).getItem(position)).pageId;
        // Read once up front but consulted only by the 2621 branch.
        int yzzz_sign = MiddlewareProxy.getSettingsStoreRef().getInt("is_yzzz_sign_agreement", 0);

        // These six ids all open target 2642 with the id as parameter; for example, id 2643 sends
        // target 2642 with param (5, 2643).
        if (menuFunctionId == 2642 || menuFunctionId == 2643 || menuFunctionId == 2644
                || menuFunctionId == 2645 || menuFunctionId == 2668 || menuFunctionId == 10000) {
            RequestParam param = new RequestParam(5, menuFunctionId);
            request.setTargetId(2642);
            request.setParam(param);
            MiddlewareProxy.sendRequestInfo(request);
        } else if (menuFunctionId == 2647) {
            try {
                WeituoHost.setInstanceId(host, ClientManager.getInstanceId(host));
            } catch (InstanceException e) {
                e.printStackTrace();
            }
            HgtStockInfo stockInfo = AppContext.getInstance().getHgtStockInfo();
            // Not logged in goes to handleNotLoggedIn. Logged in with rzrq login sends 2647
            // directly. Otherwise the host either sends 2602/1989 with control 2916 set to 1 if it
            // skips rzrq login, or posts what=1 with obj 3051 to its handler.
            if (stockInfo.isLoggedIn()) {
                if (stockInfo.isRzrqLogin()) {
                    MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 2647));
                } else if (host.isSkipRzrqLogin()) {
                    String sAdditionalNoReset = "reqctrl=2020\nctrlcount=1\nctrlid_0=2916\nctrlvalue_0=1";
                    MiddlewareProxy.sendRequest(2602, 1989, WeituoHost.getInstanceId(host), sAdditionalNoReset);
                } else {
                    Message msg = new Message();
                    msg.obj = 3051;
                    msg.what = 1;
                    host.handler.sendMessage(msg);
                }
            } else {
                WeituoHost.handleNotLoggedIn(host);
            }
        } else if (menuFunctionId == 65001) {
            // The base request, still targeting 2602, is handed to the logout dialog unchanged.
            host.showLogoutDialog(request);
        } else if (menuFunctionId == 3010) {
            try {
                WeituoHost.setInstanceId(host, ClientManager.getInstanceId(host));
            } catch (InstanceException e) {
                e.printStackTrace();
            }
            // With the jhlc setting at 10000, the 2604/20257 query goes out first when
            // need_to_querry_fund_company is also 10000, and then 3010 opens; with any other
            // value, only 2983/20236 is sent.
            if (MiddlewareProxy.getSettingsStoreRef().getInt("is_jhlc_competence_judge", 0) == 10000) {
                if (MiddlewareProxy.getSettingsStoreRef().getInt("need_to_querry_fund_company", 0) == 10000) {
                    try {
                        WeituoHost.setInstanceId(host, ClientManager.getInstanceId(host));
                    } catch (InstanceException e) {
                        e.printStackTrace();
                    }
                    String sAdditionalIdNameNoReset = "";
                    MiddlewareProxy.sendRequest(2604, 20257, WeituoHost.getInstanceId(host), sAdditionalIdNameNoReset);
                }
                MiddlewareProxy.sendRequestInfo(new TradeRequest(0, menuFunctionId));
        } else {
                String sAdditionalIdNameNoReset = "";
                MiddlewareProxy.sendRequest(2983, 20236, WeituoHost.getInstanceId(host), sAdditionalIdNameNoReset);
            }
        } else if (menuFunctionId == 3058 || menuFunctionId == 3056) {
            // 3058 and 3056 share target 3063 and are told apart by the parameter.
            RequestParam param = new RequestParam(5, menuFunctionId);
            request.setTargetId(3063);
            request.setParam(param);
            MiddlewareProxy.sendRequestInfo(request);
        } else if (menuFunctionId == 2987) {
            WeituoHost.handleFunction(host, menuFunctionId);
        } else if (menuFunctionId == 3457) {
            // The 2604/21793 pre-query runs only when jjphyw_cxjjxx is 10000; the page opens
            // either way, with target 3457 and no parameter.
            if (MiddlewareProxy.getSettingsStoreRef().getInt("jjphyw_cxjjxx", 0) == 10000) {
                MiddlewareProxy.sendRequest(2604, 21793, WeituoHost.getInstanceId(host), "");
            }
            request.setTargetId(menuFunctionId);
            MiddlewareProxy.sendRequestInfo(request);
        } else if (menuFunctionId == 3075) {
            HgtStockInfo stockInfo = AppContext.getInstance().getHgtStockInfo();
            // Not logged in goes to handleNotLoggedIn, and option trading opens 3601. Otherwise, a
            // direct-enter flag of 10000 enters at once, and any other value posts what=5 with obj
            // 3075 to the handler.
            if (stockInfo.isLoggedIn()) {
                if (stockInfo.isOptionTrading()) {
                MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 3601));
            } else {
                    if (WeituoHost.getDirectEnterFlag(host) == 10000) {
                        WeituoHost.enterDirectly(host);
                    } else {
                        Message msg = Message.obtain();
                        msg.obj = 3075;
                        msg.what = 5;
                        host.handler.sendMessage(msg);
                    }
                }
            } else {
                WeituoHost.handleNotLoggedIn(host);
            }
        } else if (menuFunctionId == 3641) {
            // The risk level is queried only when the first-enter setting is 0; with any other
            // value, this click does nothing but log statistics.
            if (MiddlewareProxy.getSettingsStoreRef().getInt("risk_management_need_query_risklevel_first_enter", 0) == 0) {
                WeituoHost.queryRiskLevel(host, "otc_for_kcbp", menuFunctionId, 22283);
            }
        } else if (yzzz_sign == 10000 && menuFunctionId == 2621) {
            try {
                WeituoHost.setInstanceId(host, ClientManager.getInstanceId(host));
                // The send is inside the try, so a failed instance lookup also skips the request.
                MiddlewareProxy.sendRequest(menuFunctionId, 22421, WeituoHost.getInstanceId(host), "");
            } catch (InstanceException e) {
                e.printStackTrace();
            }
        } else if (menuFunctionId == 3052) {
            // 3052 opens target 3040 with the id as parameter.
            RequestParam param = new RequestParam(5, Integer.valueOf(menuFunctionId));
            request.setParam(param);
            request.setTargetId(3040);
            MiddlewareProxy.sendRequestInfo(request);
        } else if (view instanceof ListMenuItem) {
            if (menuFunctionId == 3200 || menuFunctionId == 3068) {
                // 3200 and 3068 both open target 3200 when the kfsjj setting is 10000; otherwise
                // 2604/2037 is sent, and it is skipped if the instance lookup fails.
                if (MiddlewareProxy.getSettingsStoreRef().getInt("is_kfsjj_competence_judge", 0) == 10000) {
                    RequestParam param = new RequestParam(5, Integer.valueOf(menuFunctionId));
                    request.setParam(param);
                    request.setTargetId(3200);
                    MiddlewareProxy.sendRequestInfo(request);
                } else {
                    try {
                        WeituoHost.setInstanceId(host, ClientManager.getInstanceId(host));
                        String sAdditionalIdName = "";
                    MiddlewareProxy.sendRequest(2604, 2037, WeituoHost.getInstanceId(host), sAdditionalIdName);
                } catch (InstanceException e) {
                        e.printStackTrace();
                    }
                }
            } else if (menuFunctionId == 3006 || menuFunctionId == 3008
                    || menuFunctionId == 3074) {
                // 3006, 3008 and 3074 share target 3005 and are distinguished by the parameter.
                RequestParam param = new RequestParam(5, Integer.valueOf(menuFunctionId));
                request.setParam(param);
                request.setTargetId(3005);
                MiddlewareProxy.sendRequestInfo(request);
            } else if (menuFunctionId == 3900 || menuFunctionId == 3903
                    || menuFunctionId == 3904 || menuFunctionId == 3905
                    || menuFunctionId == 3906 || menuFunctionId == 3907) {
                // These six ids share target 3900, with the id as parameter.
                RequestParam param = new RequestParam(5, Integer.valueOf(menuFunctionId));
                request.setParam(param);
                request.setTargetId(3900);
                MiddlewareProxy.sendRequestInfo(request);
            } else if (menuFunctionId == 3812) {
                RequestParam param = new RequestParam(5, Integer.valueOf(menuFunctionId));
                request.setParam(param);
                request.setTargetId(menuFunctionId);
                MiddlewareProxy.sendRequestInfo(request);
            } else if (menuFunctionId == 400) {
                // No request is sent; only a message dialog is shown.
                host.showMsgDialog("暂未开放此功能，敬请期待");
            } else if (menuFunctionId == 4654) {
                // Here the parameter value is the string kzzPt, not the id.
                RequestParam param = new RequestParam(5, "kzzPt");
                request.setParam(param);
                request.setTargetId(menuFunctionId);
                MiddlewareProxy.sendRequestInfo(request);
            } else if ((menuFunctionId == 3841 || menuFunctionId == 3884)
                    && 10000 == MiddlewareProxy.getSettingsStoreRef().getInt("is_guangzhou_shvote", 0)) {
                // Reached for 3841 or 3884 only with the shvote setting at 10000; otherwise those
                // ids take the plain request below, which has no parameter.
                RequestParam param = new RequestParam(5, Integer.valueOf(menuFunctionId));
                request.setParam(param);
                request.setTargetId(menuFunctionId);
                MiddlewareProxy.sendRequestInfo(request);
            } else {
                // Fallback: a fresh request targeting the id itself, with no parameter.
                MiddlewareProxy.sendRequestInfo(new TradeRequest(0, menuFunctionId));
            }
        }

        // Runs after every branch; getTabNames must have an entry for each position, or this
        // throws.
        WeituoHost.getStatParams(host).put("tabName", WeituoHost.getTabNames(host)[position]);
        ActionStatistics.getInstance(host.getContext()).onEvent("", "", "",
                null, host.getContext(), WeituoHost.getStatParams(host), "trade_more");
        // Clearing after logging keeps tabName from leaking into the next event sent with the
        // shared map.
        WeituoHost.getStatParams(host).clear();
    }
}
