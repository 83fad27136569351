/*
 * Performs password login on a worker thread. It clears the session token, requests the login
 * endpoint with encoded user type 2, id and password, decodes the reply and passes its result to
 * UserInfoManager.parseNonUserInfo. On success it stores the token and sends message 1, which
 * makes UserInfoHandler start the detail step. Every failure is reported to the manager's handler
 * as message 101.
 */
package com.evtanix.optimize;

import android.os.Message;

import org.json.JSONObject;

class NonUserLoginTask implements Runnable {

    final UserInfoManager manager;

    NonUserLoginTask(UserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String result = null;
        try {
            // The success message is obtained up front but sent only after parsing succeeds.
            Message msg = manager.messageHandler.obtainMessage(1);
            // Cleared before the request so a failed login leaves no token from an earlier
            // session.
            UserInfoManager.sessionToken = "";
            // 获取返回数据
            String r = RequestFactory.newGetRequest(ApiConfig.LOGIN_URL)
                    .appendPath(ApiEndpoints.BASE_URL)
                    .addParam("utype", ApiConfig.encodeParam("2"))
                    .addParam("id", ApiConfig.encodeParam(manager.getUserId()))
                    .addParam("pwd", ApiConfig.encodeParam(manager.getPassword()))
                    .execute();
            // 解密返回数据
            r = ApiConfig.decodeResponse(r);
            result = JsonUtils.parseMap(r).get("result");
            if (manager.parseNonUserInfo(result)) {
                // The token starts with login type 2 and the decoded reply; UserDetailTask and
                // UserIdFetchTask later append their replies after an & separator.
                UserInfoManager.sessionToken = String.valueOf("2&" + r);
                manager.messageHandler.sendMessage(msg);
            } else {
                String message = new JSONObject(result).optString("message");
                String code = new JSONObject(result).optString("code");
                // Codes -1 and -2 forward the server message as obj, with the numeric code in
                // arg1. Any other failure forwards the raw result, which is null if the response
                // had no result field.
                if ("-1".equals(code) || "-2".equals(code)) {
                    manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(101, Integer.valueOf(code).intValue(), 0,
                            message));
                } else {
                    manager.messageHandler.sendMessage(
                            manager.messageHandler.obtainMessage(101, result));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(101, result));
        }
    }
}
