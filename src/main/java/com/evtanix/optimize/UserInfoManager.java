/*
 * Singleton that keeps the logged-in users, product info and service states in static fields and
 * starts the login chain. loginById or loginWithPassword puts a login task on TaskExecutor, and
 * UserInfoHandler then runs the detail and id fetch tasks before reporting 100 or 101 to the
 * handler passed in. When cached users or product info are missing, getters rebuild them from an
 * encrypted local file split into four &-separated parts, and logout clears the statics and
 * empties that file. prepareTask and stopMonitoring pair up one session-event listener
 * registration.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 用户信息管理类
 * 保存当前登录用户信息
 */
public class UserInfoManager implements DialogInterface.OnCancelListener {

    /**
     * Created lazily by getInstance; the static users, product info and token below are shared
     * regardless of instance.
     */
    private static UserInfoManager manager = null;

    /**
     * Set by parseUserInfo for a record whose unified account equals 20500101; getCurrentUser
     * returns it ahead of normalUser.
     */
    static UserInfo permanentUser = null;

    /**
     * Set by parseNonUserInfo, or by parseUserInfo for any record whose unified account differs
     * from 20500101.
     */
    static UserInfo normalUser = null;

    private LoginMode loginMode = null;

    private String userId;

    /**
     * Sent by NonUserLoginTask; member login by id does not use it.
     */
    private String password;

    /**
     * Needed for file access; readSavedInfo and saveUserInfo do nothing while it is null.
     */
    private Context context;

    /**
     * True while no listener is registered. prepareTask registers and clears it, and
     * stopMonitoring unregisters and sets it again.
     */
    private boolean needSetMonitor = true;
    private PageHost stockInfo;
    private HgtStockInfo hgtStockInfo;

    /**
     * Encrypts the saved-user file on write and decrypts it on read with the same key bytes.
     */
    private ByteCipher byteCipher;

    /**
     * 5 * 60 * 1000 = 300000 milliseconds, five minutes.
     */
    public static double timeout = 5 * 60 * 1000;

    private static ProductInfo productInfo;

    private static FwcpStateDetail[] fwcpStates;

    /**
     * The login tasks reset this to the login type, &, and the login reply, and the later steps
     * append their own replies after &.
     */
    static String sessionToken = "";

    /**
     * Constructor
     */
    private UserInfoManager() {
        String key = "CIPHER_KEY_PLACEHOLDER";
        byteCipher = new ByteCipher(key.getBytes());
        // Looked up again in prepareTask if it is still null here.
        stockInfo = MiddlewareProxy.getPageHostRef();
        if (hgtStockInfo == null) {
            hgtStockInfo = AppContext.getInstance().getHgtStockInfo();
        }
    }

    /**
     * GET INSTANCE
     *
     * @return UserInfoManager
     */
    public static synchronized UserInfoManager getInstance() {
        if (manager == null) {
            manager = new UserInfoManager();
        }
        return manager;
    }

    /**
     * GET CURRENT USER'S INFORMATION
     *
     * @return UserInfo
     */
    public UserInfo getCurrentUser() {
        // Each missing user triggers a read of the saved file, so with no saved session the file
        // is read twice. permanentUser wins when both users exist.
        if (permanentUser == null) {
            if (restoreSession()) {
                // 成功从客户端获取到登录信息
            }
        }
        if (normalUser == null) {
            if (restoreSession()) {
                // 成功从客户端获取到登录信息
            }
        }
        if (permanentUser != null) {
            return permanentUser;
        }
        if (normalUser != null) {
            return normalUser;
        }
        return null;
    }

    public UserInfo getNormalUser() {
        if (normalUser == null) {
            restoreSession();
        }
        return normalUser;
    }

    public UserInfo getPermanentUser() {
        if (permanentUser == null) {
            restoreSession();
        }
        return permanentUser;
    }

    /**
     * SPEC USER ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * NORMAL USER PASSWORD
     */
    public void setPassword(String pwd) {
        this.password = pwd;
    }

    public String getPassword() {
        return this.password;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public LoginMode getLoginMode() {
        return this.loginMode;
    }

    public static FwcpStateDetail[] getFwcpStates() {
        return fwcpStates;
    }

    public static void setFwcpStates(FwcpStateDetail[] states) {
        fwcpStates = states;
    }

    /**
     * Starts member login with only an id. The handler receives 100 on success or 101 with a
     * message on failure, and may be null, as refreshUser passes.
     */
    public void loginById(String userId, Handler handler) {
        setUserId(userId);
        this.handler = handler;
        loginMode = LoginMode.USER;
        TaskExecutor.getInstance().execute(prepareTask(new UserLoginTask(this)));
    }

    /**
     * LOGIN BY USER ID AND PASSWORD
     */
    public void loginWithPassword(String userId, String password, Handler handler) {
        setUserId(userId);
        setPassword(password);
        this.handler = handler;
        // NONUSER mode runs NonUserLoginTask, which needs the id and password stored just above.
        loginMode = LoginMode.NONUSER;
        TaskExecutor.getInstance().execute(prepareTask(new NonUserLoginTask(this)));
    }

    /**
     * Rebuilds state from the saved file, which must split on & into exactly four parts: login
     * type, login reply, detail reply and product reply. Any other count returns false. The return
     * value reports only whether the product part parsed.
     */
    private boolean restoreSession() {
        String userInfo = readSavedInfo();
        if (userInfo == null || "".equals(userInfo)) {
            return false;
        }
        String[] mStrings = userInfo.split("&");
        if (mStrings.length == 4) {
            String type = mStrings[0];
            String s1 = mStrings[1];
            String s2 = mStrings[2];
            String s3 = mStrings[3];
            parseLoginResult(s1, s2, type);
            return loadProductInfo(s3);
        }
        return false;
    }

    /**
     * Type 1 parses member records and type 2 non-member records; any other type returns false.
     * After a successful parse, name and phone come from the detail reply only when it holds
     * exactly one record.
     */
    private boolean parseLoginResult(String str, String nick, String type) {
        try {
            String resultContent = JsonUtils.parseMap(str).get("result");
            boolean loginSuccess = "1".equals(type) ? parseUserInfo(resultContent)
                    : "2".equals(type) ? parseNonUserInfo(resultContent) : false;
            if (loginSuccess) {
                String nickName = "";
                String telPhone = "";
                List<Map<String, String>> mapList = JsonUtils.parseList(JsonUtils
                        .parseMap(nick).get("result"));
                if (mapList != null && mapList.size() == 1) {
                    Map<String, String> map = mapList.get(0);
                    nickName = map.get("name");
                    telPhone = map.get("telphone");
                }
                if (normalUser != null) {
                    normalUser.setDisplayName(nickName);
                    normalUser.setTelphone(telPhone);
                }
                if (permanentUser != null) {
                    permanentUser.setDisplayName(nickName);
                    permanentUser.setTelphone(telPhone);
                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean loadProductInfo(String productInfoJson) {
        try {
            String result = JsonUtils.parseMap(productInfoJson).get("result");
            return parseProductInfo(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unregisters only if prepareTask registered earlier. Errors from the page host are logged,
     * and the flag is reset either way so the next prepareTask registers again.
     */
    public void stopMonitoring() {

        try {
            if (!needSetMonitor && stockInfo != null) {
                stockInfo.unregister();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        needSetMonitor = true;
    }

    /**
     * Clears users, product info, login mode and service states, and disables the shared hgt stock
     * info when one is available. It then empties the saved file so restoreSession finds nothing.
     */
    public void logout() {
        permanentUser = null;
        normalUser = null;
        productInfo = null;
        if(hgtStockInfo == null){
            hgtStockInfo = AppContext.getInstance().getHgtStockInfo();
        }
        if(hgtStockInfo != null){
            hgtStockInfo.setEnabledFlag(false);
        }
        loginMode = null;
        fwcpStates = null;
        saveUserInfo();
    }

    /**
     * 清空本地保存的用户信息.
     */
    private void saveUserInfo() {
        // Without a context nothing is written and the previous file stays on disk.
        if (context != null) {
            OutputStream os = null;
            try {
                // 覆盖原文件
                os = context.openFileOutput("lakeside_user_info.dat", Context.MODE_PRIVATE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    // Writing the encrypted form of zero bytes truncates the file, and
                    // readSavedInfo treats a zero-length file as no saved info.
                    byte[] bytes = "".getBytes();
                    byteCipher.process(bytes, bytes.length, true);
                    os.write(bytes);
                } catch (IOException e) {
                    Logger.error("XNUserInfoManager", "IOException when saveUserInfo");
                } finally {
                    try {
                        os.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Copies fixed response keys into a new UserInfo. Missing keys give null fields, and expired
     * is true only for the text "true".
     */
    private static UserInfo parseUser(Map<String, String> map) {
        UserInfo user = new UserInfo();
        user.setAccountType(map.get("khlx"));
        user.setLevel(map.get("cpdj"));// 用户级别
        user.setPhone(map.get("dh"));
        user.setUnifiedAccount(map.get("tykh"));
        user.setPassword(map.get("mm"));
        user.setFwcp(map.get("fwcp"));
        user.setStartDate(map.get("ksrq"));
        user.setEndDate(map.get("jsrq"));
        user.setCustomerName(map.get("khxm"));
        user.setAccountNo(map.get("khh"));
        user.setBranch(map.get("yyb"));
        user.setIdNo(map.get("zjzh"));
        user.setIdType(map.get("zjlb"));
        user.setIdCode(map.get("zjbh"));
        user.setMobile(map.get("sj"));
        user.setEmail(map.get("email"));
        user.setGender(map.get("xb"));
        user.setTitle(map.get("zc"));
        user.setCategory(map.get("fl"));
        user.setState(map.get("state"));
        user.setExpired(Boolean.parseBoolean(map.get("expired")));
        return user;
    }

    /**
     * 读取非会员用户信息(登录)
     *
     * @return false-解析数据出错
     */
    public static boolean parseNonUserInfo(String str) {

        // Only the first record is used. A JSONException or an empty list returns false and leaves
        // normalUser unchanged.
        try {
            List<Map<String, String>> mapList = JsonUtils.parseList(str);
            if (mapList.size() >= 1) {
                normalUser = parseUser(mapList.get(0));
                normalUser.setSource(2);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.warn("XNUserinfo", "\u6e56\u7554\u7528\u6237\u6570\u636e\u8bfb\u53d6\u51fa\u9519");
        }

        return false;
    }

    /**
     * 读取会员用户信息(登录)
     *
     * @return false-解析数据出错
     */
    public static boolean parseUserInfo(String str) {

        // Each record goes to permanentUser if its unified account is 20500101, otherwise to
        // normalUser, so a later record of the same kind replaces an earlier one. An empty list
        // still returns true.
        try {
            List<Map<String, String>> mapList = JsonUtils.parseList(str);
            for (int i = 0; i < mapList.size(); i++) {
                UserInfo user = parseUser(mapList.get(i));
                if (user != null) {
                    if ("20500101".equals(user.getUnifiedAccount())) {
                        permanentUser = user;
                        permanentUser.setSource(1);
                    } else {
                        normalUser = user;
                        normalUser.setSource(1);
                    }
                }
            }

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.warn("XNUserinfo", "\u6e56\u7554\u7528\u6237\u6570\u636e\u8bfb\u53d6\u51fa\u9519");
        }

        return false;
    }

    /**
     * An empty list is turned into a JSONException so it fails through the catch. Every record
     * overwrites the same ProductInfo, so the values of the last record are the ones kept.
     */
    public static boolean parseProductInfo(String str) {
        try {
            List<Map<String, String>> mapList = JsonUtils.parseList(str);
            if (mapList.size() <= 0) {
                throw new JSONException(str);
            }
            productInfo = new ProductInfo();
            for (int i = 0, size = mapList.size(); i < size; i++) {
                Map<String, String> map = mapList.get(i);
                productInfo.setRid(map.get("rid"));
                productInfo.setProductName(map.get("cpmc"));
                productInfo.setDescription("cpms");
                productInfo.setYjl("yjl");
                productInfo.setStatus("cpzt");
                productInfo.setCategory("cpfl");
                productInfo.setCatalog("cpml");
                productInfo.setClassIds(map.get("classids").split(","));
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.warn("XNProductInfo", "\u6e56\u7554\u4ea7\u54c1\u6570\u636e\u8bfb\u53d6\u51fa\u9519");
        }
        return false;
    }

    public ProductInfo getProductInfo() {
        if (productInfo == null) {
            restoreSession();
        }
        return productInfo;
    }

    /**
     * 读取本地保存的用户信息
     *
     * @return String
     */
    private String readSavedInfo() {
        // Reads the file in one call sized by available(), decrypts it in place and returns the
        // text. A null context, a missing file, an empty file or an IOException all give null.
        if (context != null) {
            InputStream is = null;
            try {
                is = context.openFileInput("lakeside_user_info.dat");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (is != null) {
                String userInfo;
                try {
                    int length = is.available();
                    if (length > 0) {
                        byte[] bs = new byte[length];
                        is.read(bs);
                        byteCipher.process(bs, bs.length, false);
                        userInfo = new String(bs);
                        return userInfo;
                    }
                } catch (IOException e) {
                    Logger.error("XNUserInfoManager", "IOException when getSavedInfo");
                } finally {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * Registers this manager for session start and end events at most once per monitoring cycle
     * and returns the task unchanged. If the lookup throws NullPointerException, the flag is still
     * cleared, so no retry happens until stopMonitoring.
     */
    public Runnable prepareTask(Runnable task) {
        if (needSetMonitor) {
            try {
                if (stockInfo == null) {
                    stockInfo = MiddlewareProxy.getPageHostRef();
                }
                if (stockInfo != null) {
                    stockInfo.registerListener(this, ApiConfig.EVENT_SESSION_START,
                            ApiConfig.EVENT_SESSION_END);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            needSetMonitor = false;
        }
        return task;
    }

    // implements OnCancelListener
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Returns the larger of the permanent level and the level of an unexpired normal user,
     * counting an absent user as 0; levels 3 and 5 give "5". A null or non-numeric level throws
     * NumberFormatException and gives "0".
     */
    final String getMaxLevel() {
        UserInfo permanentUser = getInstance().getPermanentUser();
        UserInfo normalUser = getInstance().getNormalUser();
        StringBuilder builder = new StringBuilder();
        try {
            int p_level = 0;
            int n_level = 0;
            if (permanentUser != null) {
                p_level = Integer.valueOf(permanentUser.getLevel());
            }
            if (normalUser != null && !normalUser.isExpired()) {
                n_level = Integer.valueOf(normalUser.getLevel());
            }
            builder.append(p_level < n_level ? n_level : p_level);
        } catch (NumberFormatException ex) {
            builder.append(0);
        }
        return builder.toString();
    }

    /**
     * Acts only when the app config's qsid is 73 and the login mode is USER. It then logs out and
     * logs in again by account code, with no handler to notify.
     */
    public void refreshUser() {
        if (isQsidValid()) {
            UserInfoManager manager = getInstance();
            if (manager != null && LoginMode.USER.equals(manager.getLoginMode())) {
                manager.logout();
                manager.loginById(AccountManager.getInstance(context).getAccountCode() , null);
            }
        }
    }

    private boolean isQsidValid() {
        String jsonStr = AppContext.getInstance().getAppInfo().getConfigString();
        KeyValueParser parser = new KeyValueParser(jsonStr);
        String qsid = parser.getValue("qsid");
        return "73".equals(qsid);
    }

    /**
     * The caller's handler from the last login call; UserInfoHandler forwards 100 or 101 to it
     * only when it is non-null.
     */
    Handler handler;

    // callback
    Handler messageHandler = new UserInfoHandler(this);

    /**
     * Set by UserDetailTask from the recommendation query's totalCount.
     */
    boolean hasPurchases = false;

    public boolean hasPurchases() {
        return hasPurchases;
    }

}
