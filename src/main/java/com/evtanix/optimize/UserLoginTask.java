/*
 * Runs member login by id alone on a worker thread. It clears the session token, sends encoded
 * user type 1 and the id, decodes the reply and parses the result with parseUserInfo. Success
 * stores the token with type 1 in front and sends message 1 to continue the chain. Failures send
 * message 101.
 */
package com.evtanix.optimize;

import android.os.Message;

import org.json.JSONObject;

class UserLoginTask implements Runnable {

    final UserInfoManager manager;

    UserLoginTask(UserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String result = null;
        try {
            Message msg = manager.messageHandler.obtainMessage(1);
            UserInfoManager.sessionToken = "";
            String r = RequestFactory.newGetRequest(ApiConfig.LOGIN_URL)
                    .appendPath(ApiEndpoints.BASE_URL)
                    .addParam("utype", ApiConfig.encodeParam("1"))
                    .addParam("id", ApiConfig.encodeParam(manager.getUserId()))
                    .execute();
            r = ApiConfig.decodeResponse(r);
            result = JsonUtils.parseMap(r).get("result");
            // parseUserInfo returns false only when JsonUtils.parseList throws JSONException, so a
            // parsable list of any length counts as success.
            if (manager.parseUserInfo(result)) {
                UserInfoManager.sessionToken = String.valueOf("1&" + r);
                manager.messageHandler.sendMessage(msg);
            } else {
                String message = new JSONObject(result).optString("message");
                String code = new JSONObject(result).optString("code");
                // Only code -1 forwards the server message, and it sets no arg1, unlike the
                // password login. Other codes forward the raw result.
                if ("-1".equals(code)) {
                    manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(101, message));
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
