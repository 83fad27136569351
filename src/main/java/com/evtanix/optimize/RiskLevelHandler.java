/*
 * Runs the risk-level check as a request client. request() schedules a RiskQueryTask after a
 * configurable delay, the reply arrives in receive(), and parseResponse reads its JSON and posts
 * dialogs to the activity's UI thread. The buttons and dismiss listeners of each dialog are small
 * classes that hold this handler, and several of them call sendRiskQuery to ask again. The
 * loginNoticeShown flag, set from the reply, stops some of those retries. The activity captured at
 * construction serves as the context for every resource lookup and dialog.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskLevelHandler extends BaseRequestClient {
    /**
     * The pending delayed query. request() cancels it before scheduling a new one, so this handler
     * keeps at most one scheduled query; cancelRequest clears it.
     */
    private ScheduledFuture<?> requestFuture = null;
    /**
     * Delay before the query runs, in delayUnit. It is 2000 ms until the constructor replaces it
     * with the risk_level_request_delay resource.
     */
    private long requestDelay = 2000;
    private final TimeUnit delayUnit = TimeUnit.MILLISECONDS;
    /**
     * Captured when the handler is created; a later change of activity is not picked up.
     */
    private Activity activity = MiddlewareProxy.getHexinActivity();

    /**
     * Set to true when a reply's jysj is "1". It suppresses re-queries from ReshowLoginOnDismiss,
     * suppresses the dismissable zjgqbz dialog, and changes the force dialog's right-button label.
     */
    boolean loginNoticeShown;

    public RiskLevelHandler() {
        super();
        this.requestDelay = HexinApplication.getInstance().getResources()
                .getInteger(R.integer.risk_level_request_delay);
    }

    /**
     * Package-private accessor that the listener and task classes use to reach resources.
     */
    final Context getContext() {
        return activity;
    }

    private Activity getActivity() {
        return activity;
    }

    /**
     * Returns the id that ClientManager gives this client, which RiskQueryTask sends with its
     * query, or -1 if the lookup throws InstanceException.
     */
    public int getRiskLevel() {
        int riskLevel;
        try {
            riskLevel = ClientManager.getInstanceId(this);
        } catch (InstanceException localInstanceException) {
            localInstanceException.printStackTrace();
            riskLevel = -1;
        }
        return riskLevel;
    }

    @Override
    public void request() {
        RiskQueryTask task = new RiskQueryTask(this);
        // Cancelling the earlier future first means repeated calls restart the timer. For example,
        // calls at 0 ms and 1500 ms with a 2000 ms delay give a single query at 3500 ms.
        TaskExecutor.cancel(requestFuture, true);
        requestFuture = TaskExecutor.getScheduler().schedule(task, requestDelay, delayUnit);
    }


    @Override
    public void receive(DataPacket inMessage) {
        // Only binary replies are parsed, as GBK text; any other packet type is skipped but still
        // ends the request.
        if (inMessage instanceof BinaryNetMessage) {
            byte[] data = ((BinaryNetMessage) inMessage).getData();
            try {
                parseResponse(new String(data, "GBK"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even after a parse failure, so any reply unregisters the client and cancels the
        // pending query.
        cancelRequest();
    }

    public void parseResponse(String respText) {
        // Null or empty text shows nothing and leaves loginNoticeShown unchanged.
        if (respText == null || "".equals(respText)) {
            return;
        }

        String idcardState = null;
        String jjFxjb = null;
        String gqbz = null;
        String validFlag = null;
        String msg = null;
        String zjgqbz = null;
        String jysj = null;

        // If extend_return is missing, JSONException leaves every field null, which below counts
        // as a missing risk level. A single missing key inside it reads as "" through optString.
        try {
            JSONObject respJson = new JSONObject(respText);
            JSONObject extendJson = respJson.getJSONObject("extend_return");
            jjFxjb = extendJson.optString("jj_fxjb");
            gqbz = extendJson.optString("gqbz");
            validFlag = extendJson.optString("valid_flag");
            msg = extendJson.optString("msg");
            zjgqbz = extendJson.optString("zjgqbz");
            jysj = extendJson.optString("jysj");
            idcardState = extendJson.optString("idcard_state");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if ("1".equals(jysj)) {
            loginNoticeShown = true;
        }
        // An empty or missing msg falls back to the risk_level_notice resource, so the notice and
        // expiry dialogs always have text.
        if (TextUtils.isEmpty(msg)) {
            msg = getContext().getResources().getString(R.string.risk_level_notice);
        }
        // A missing risk level, gqbz "1" or valid_flag "0" goes to NoticeDispatchTask. Otherwise
        // the level is marked checked, and gqbz "2" also shows the expiry dialog; for example,
        // jj_fxjb "3", gqbz "2" and valid_flag "1" do both.
        if (jjFxjb == null || "".equals(jjFxjb) || "1".equals(gqbz) || "0".equals(validFlag)) {
            getActivity().runOnUiThread(new NoticeDispatchTask(this,
                    msg));
        } else {
            if ("2".equals(gqbz)) {
                getActivity().runOnUiThread(new ExpiryDialogTask(this,
                        msg));
            }
            MiddlewareProxy.getUserConfig().setRiskLevelChecked(true);
        }
        // loginNoticeShown was already updated above, so jysj "1" in this same reply blocks the
        // dismissable dialog. The two branches exclude each other: idcard_state "1" uses the
        // retrying dialog, and otherwise a non-empty zjgqbz uses the plain info dialog.
        boolean idParsed = ("1".equals(idcardState)) && !loginNoticeShown;
        if (idParsed) {
            getActivity().runOnUiThread(new DismissableDialogTask(this,
                    zjgqbz));
        }
        {
            if (!TextUtils.isEmpty(zjgqbz) && !idParsed)
                getActivity().runOnUiThread(new InfoDialogTask(this,
                        zjgqbz));
        }
    }

    public void showLogoutDialog(String msg) {
        // Read once so that the cancel button and the dismiss listener agree. With 0, closing by
        // cancel or by any other dismissal sends the risk query once; with any other value,
        // neither does. OK navigates without querying.
        int loginOutFlag = MiddlewareProxy.getSettingsStoreRef()
                .getInt("fxcp_no_is_login_out", 0);
        String title = "提示";
        String cancelText = "取消";
        String okText = "确定";
        Dialog dialog = DialogFactory.createDialog(getContext(),
                title, msg, cancelText, okText);
        dialog.findViewById(R.id.ok_btn)
                .setOnClickListener(new LogoutJumpClick(this,
                        dialog));
        dialog.findViewById(R.id.cancel_btn)
                .setOnClickListener(new LogoutCancelClick(this,
                        dialog, loginOutFlag));
        dialog.setOnDismissListener(new LogoutOnDismiss(this,
                loginOutFlag));
        dialog.show();
    }

    public void showNoticeDialog(String msg) {
        String title = "提示";
        String cancelText = "取消";
        String okText = "确定";
        Dialog dialog = DialogFactory.createDialog(getContext(),
                title, msg, cancelText, okText);
        // OK jumps to the assessment page; cancel and other dismissals end at the empty dismiss
        // listener.
        dialog.findViewById(R.id.ok_btn)
                .setOnClickListener(new NoticeJumpClick(this,
                        dialog));
        dialog.findViewById(R.id.cancel_btn)
                .setOnClickListener(new NoticeCloseClick(this,
                        dialog));
        dialog.setOnDismissListener(new EmptyDismissListener(this));
        dialog.show();
    }

    public void showForceDialog(String msg) {
        String title = getContext().getResources().getString(R.string.risk_level_force_dialog_title_text);
        // cancel_btn carries the left-button label in red and navigates through ForceJumpClick,
        // while ok_btn only dismisses. Any close except the jump reaches ReshowLoginOnDismiss, and
        // loginNoticeShown also swaps the ok_btn label.
        String cancelText = getContext().getResources().getString(R.string.risk_level_force_dialog_left_button_text);
        String okText = getContext().getResources().getString(R.string.risk_level_force_dialog_right_button_text);
        if (loginNoticeShown) {
            okText = getContext().getResources().getString(R.string.risk_level_right_button_text2);
        }
        Dialog dialog = DialogFactory.createDialog(getContext(),
                title, msg, cancelText, okText);
        ((Button) dialog.findViewById(R.id.cancel_btn))
                .setTextColor(getContext().getResources().getColor(R.color.new_red));
        ((Button) dialog.findViewById(R.id.ok_btn))
                .setTextColor(getContext().getResources().getColor(R.color.text_light_color));
        dialog.findViewById(R.id.ok_btn)
                .setOnClickListener(new ForceDismissClick(this,
                        dialog));
        dialog.findViewById(R.id.cancel_btn)
                .setOnClickListener(new ForceJumpClick(this,
                        dialog));
        dialog.setOnDismissListener(new ReshowLoginOnDismiss(
                this));
        dialog.show();
    }

    /**
     * 风险测评提示对话框
     */
    void showRiskAssessDialog(String dialogMsg) {
        String title = "风险测评提示";
        // The labels are crossed: cancel_btn shows the _ok text in red and runs
        // RiskAssessJumpClick, while ok_btn shows the _cancel text and only closes. This method
        // sets no dismiss listener.
        String cancelButtonText = getContext().getResources().getString(R.string.kfsjj_dzhtqs_risk_btn_ok);
        String okButtonText = getContext().getResources().getString(R.string.kfsjj_dzhtqs_risk_btn_cancel);
        Dialog dialog = DialogFactory.createDialog(getContext(),
                title, dialogMsg, cancelButtonText, okButtonText);
        ((Button) dialog.findViewById(R.id.cancel_btn))
                .setTextColor(getContext().getResources().getColor(R.color.new_red));
        ((Button) dialog.findViewById(R.id.ok_btn))
                .setTextColor(getContext().getResources().getColor(R.color.text_light_color));
        dialog.findViewById(R.id.ok_btn)
                .setOnClickListener(new RiskAssessCloseClick(this,
                        dialog));
        dialog.findViewById(R.id.cancel_btn)
                .setOnClickListener(new RiskAssessJumpClick(this,
                        dialog));
        dialog.show();
    }

    public void showOkDialog(String msg) {
        String title = "提示";
        String okText = "确定";
        // A single-button tip dialog whose button only closes it, with no retry afterwards.
        Dialog dialog = DialogFactory.createTipDialog(getContext(),
                title, msg, okText);
        dialog.findViewById(R.id.ok_btn)
                .setOnClickListener(new OkCloseClick(this,
                        dialog));
        dialog.show();
    }

    public void showInfoDialog(String msg) {
        String title = "提示";
        String okText = "确定";
        // Same shape as showOkDialog, but parseResponse uses it for the zjgqbz text.
        Dialog dialog = DialogFactory.createTipDialog(getContext(),
                title, msg, okText);
        dialog.findViewById(R.id.ok_btn)
                .setOnClickListener(new InfoCloseClick(this,
                        dialog));
        dialog.show();
    }

    public void showDismissableDialog(String msg) {
        String title = "提示";
        String okText = "确定";
        // Unlike the other tip dialogs, every close, by the button or otherwise, reaches
        // DismissAndRetryListener and resends the risk query.
        Dialog dialog = DialogFactory.createTipDialog(getContext(),
                title, msg, okText);
        dialog.findViewById(R.id.ok_btn)
                .setOnClickListener(new DismissOnlyClick(this,
                        dialog));
        dialog.setOnDismissListener(new DismissAndRetryListener(this,
                dialog));
        dialog.show();
    }

    /**
     * 到期提示框
     */
    void showExpiryDialog(String dialogMsg) {
        String title = "提示";
        // As in the force dialog, cancel_btn takes the left label and navigates through
        // ExpiryJumpClick, while ok_btn takes the right label and only closes.
        String cancelButtonText = getContext().getResources().getString(R.string.risk_level_expire_dialog_left_button_text);
        String okButtonText = getContext().getResources().getString(R.string.risk_level_expire_dialog_right_button_text);
        Dialog dialog = DialogFactory.createDialog(getContext(),
                title, dialogMsg, cancelButtonText, okButtonText);
        ((Button) dialog.findViewById(R.id.cancel_btn))
                .setTextColor(getContext().getResources().getColor(R.color.text_dark_color));
        ((Button) dialog.findViewById(R.id.ok_btn))
                .setTextColor(getContext().getResources().getColor(R.color.text_light_color));
        dialog.findViewById(R.id.ok_btn)
                .setOnClickListener(new ExpiryCloseClick(this,
                        dialog));
        dialog.findViewById(R.id.cancel_btn)
                .setOnClickListener(new ExpiryJumpClick(this,
                        dialog));
        dialog.show();
    }

    public void sendRiskQuery() {
        // Sends a command with fixed ids, then a trade request for page 2602 with parameter 2021.
        // Listeners call this method to restart the check.
        MiddlewareProxy.sendCommandWithIds(2602, 20307, 10000, 1310720, "");
        TradeRequest request = new TradeRequest(0, 2602);
        RequestParam newParam = new RequestParam(0, Integer.valueOf(2021));
        request.addParam(newParam);
        MiddlewareProxy.sendRequestInfo((Request) request);
    }

    public void cancelRequest() {
        // Unregisters this client and cancels any pending scheduled query; receive calls it after
        // every reply.
        ClientManager.removeClient(this);
        TaskExecutor.cancel(requestFuture, true);
        requestFuture = null;
    }

}
