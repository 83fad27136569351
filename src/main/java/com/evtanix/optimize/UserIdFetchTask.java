/*
 * Third login step. It requests product info for the highest user level and stores it through
 * parseProductInfo. If that succeeds, or the result is the empty list "[]", it appends the reply
 * to the session token and sends message 2 to finish; otherwise it sends message 101.
 */
package com.evtanix.optimize;

class UserIdFetchTask implements Runnable {

    final UserInfoManager manager;

    UserIdFetchTask(UserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String result = null;
        try {
            String r = RequestFactory.newGetRequest(ApiConfig.ID_FETCH_URL)
                    .appendPath(ApiEndpoints.BASE_URL)
                    .addParam("id", manager.getMaxLevel())
                    .execute();
            result = JsonUtils.parseMap(r).get("result");
            // An empty list makes parseProductInfo fail, so this extra check lets a user with no
            // products still complete login.
            if (manager.parseProductInfo(result) || "[]".equals(result)) {
                UserInfoManager.sessionToken += ("&" + r);
                manager.messageHandler.sendEmptyMessage(2);
            } else {
                manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(101, result));
            }
        } catch (Exception e) {
            e.printStackTrace();
            manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(101, result));
        }
    }
}
