/*
 * Second login step, run after message 1. It fetches user details, copies name and phone onto
 * whichever cached users exist, and appends the reply to the session token. It then queries the
 * recommendation endpoint, stores whether totalCount is positive as hasPurchases and sends message
 * 3, which starts the id fetch step. Any exception sends message 101 instead.
 */
package com.evtanix.optimize;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class UserDetailTask implements Runnable {

    final UserInfoManager manager;

    UserDetailTask(UserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String userDetailInfo = null;
        try {
            String r = RequestFactory.newGetRequest(ApiConfig.USER_DETAIL_URL)
                              .appendPath(ApiEndpoints.BASE_URL)
                              .addParam("id", manager.getCurrentUser().getPassword())
                              .execute();
            userDetailInfo = JsonUtils.parseMap(r).get("result");
            String nickName = "";
            String telPhone = "";
            List<Map<String, String>> mapList = JsonUtils
                    .parseList(userDetailInfo);
            // Name and phone are taken only when exactly one record comes back. Otherwise both
            // stay empty strings and still overwrite earlier values on the cached users.
            if (mapList != null && mapList.size() == 1) {
                Map<String, String> map = mapList.get(0);
                nickName = map.get("name");
                telPhone = map.get("telphone");
            }
            if (UserInfoManager.normalUser != null) {
                UserInfoManager.normalUser.setDisplayName(nickName);
                UserInfoManager.normalUser.setTelphone(telPhone);
            }
            if (UserInfoManager.permanentUser != null) {
                UserInfoManager.permanentUser.setDisplayName(nickName);
                UserInfoManager.permanentUser.setTelphone(telPhone);
            }
            // Appending keeps the login reply first and this detail reply second in the token.
            UserInfoManager.sessionToken += ("&" + r);

            RequestParams params = new RequestParams(
                    "1009,1008,1010,1011", "1", "1", "1",
                    DateFormats.getDefaultDate()
            );
            UserInfo userInfo = UserInfoManager.getInstance().getCurrentUser();
            GetRequest getRequest = ((GetRequest) RequestFactory.newGetRequest(ApiConfig.RECOMMEND_URL)
                                                               .appendPath(ApiEndpoints.BASE_URL))
                                                               .setParams(params.toQueryString());
            // dictsale is added only when a current user with a non-null password exists.
            if(userInfo != null && userInfo.getPassword() != null){
                getRequest.addParam("dictsale", userInfo.getPassword());
            }
            String str = getRequest.execute();
            // getInt throws if totalCount is missing, which sends message 101 instead of 3.
            int totalCount = new JSONObject(str).getInt("totalCount");
            manager.hasPurchases = totalCount > 0;
            manager.messageHandler.sendEmptyMessage(3);
        } catch (Exception e) {
            e.printStackTrace();
            manager.messageHandler.sendMessage(manager.messageHandler.obtainMessage(101, userDetailInfo));
        }
    }

}
