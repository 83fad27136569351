/*
 * A title bar showing the signed-in user's display name and a VIP entry, both tappable. After
 * inflation it applies themed colors, registers itself as name and session listener on the current
 * user session and fills in the name; later name changes and user info loads post a message to a
 * NameChangeHandler built with this bar. Taps on the name bar open the personal zone, and taps on
 * the VIP area send a stock or trade request depending on session and VIP status, all through
 * MiddlewareProxy. changeBackgrund reapplies the themed resources, including the search view's.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NameChangeHandler;
import com.evtanix.optimize.NaviKeyListener;
import com.evtanix.optimize.NameListener;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.SessionListener;
import com.evtanix.optimize.StockRequest;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.TradeStatus;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * "个人空间"和"私信"
 */
public class FirstPageNaviBar extends RelativeLayout implements View.OnClickListener,
        ComponentContainer, SessionListener, NameListener {
    private RelativeLayout usernameBar;
    private TextView usernameText;
    private ImageView letterImage;

    /**
     * Overwritten in onFinishInflate with the zone_url_index string resource.
     */
    public String URL = "http://i.zone.example/mobile/index.php" + "?platform=gphone";

    private ViewSearch searchView;
    private ImageView vipLogo;
    private View vipBackground;
    /**
     * Message code used by onNameChanged; onLoadUserInfoFinish sends 0, the same value.
     */
    public static final int WHAT_NAME_CHANGE = 0;

    public static void forwardRefreshUsername(FirstPageNaviBar obj) {
        obj.refreshUsernameText();
    }

    public FirstPageNaviBar(Context arg0) {
        super(arg0);
    }

    public FirstPageNaviBar(Context arg0, AttributeSet arg1) {
        super(arg0, arg1);
    }

    public FirstPageNaviBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Switches the letter icon to the new-message image when that view is present.
     */
    public void doLetterSpark() {
        if (letterImage != null) {
            letterImage.setImageResource(R.drawable.innerletter_newcome);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (letterImage != null) {
            letterImage.setOnClickListener(this);
        }
        usernameText = (TextView) findViewById(R.id.navi_title_username);
        usernameText.setTextColor(ThemeUtils.getColor(getContext(), R.color.username));
        usernameBar = (RelativeLayout) findViewById(R.id.navi_title_username_bar);
        usernameBar.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.title_bar_search));

        usernameBar.setOnClickListener(this);

        vipLogo = (ImageView) findViewById(R.id.vip_logo);
        vipBackground = findViewById(R.id.vip_bg);

        vipBackground.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.title_bar_search));
        vipBackground.setOnClickListener(this);

        searchView = (ViewSearch) findViewById(R.id.viewsearch_layout);
        URL = getContext().getResources().getString(R.string.zone_url_index);
        setOnKeyListener(new NaviKeyListener(this));
        // Listeners are added only when a session exists at inflation time; without one nothing is
        // registered and the name text stays as laid out.
        TradeStatus user = MiddlewareProxy.getUserSession();
        if (user != null) {
            user.addNameListener(this);
            user.addSessionListener(this);
            refreshUsernameText();
        }
    }

    /**
     * Reapplies the themed drawables and colors after a theme change; the search view restyles
     * itself.
     */
    public void changeBackgrund() {
        usernameBar.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.title_bar_search));
        vipBackground.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.title_bar_search));
        usernameText.setTextColor(ThemeUtils.getColor(getContext(), R.color.username));
        searchView.changeBackground();

    }

    private void markZoneVisited() {
        HgtStockInfo infoconfig = MiddlewareProxy.getUserConfig();
        if (infoconfig != null) {
            infoconfig.setZoneVisited(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; clicks from any other view are ignored.
        if (v == usernameBar) {
            markZoneVisited();
            gotoZone();
        } else if (v == vipBackground) {
            openVipPage();
        }
    }

    /**
     * Without a valid session it sends StockRequest(1, 0), the same as the zone; VIP users get
     * StockRequest(1, 2) and other users TradeRequest(0, 2800). The zone is marked visited in both
     * stock cases but not for the trade request.
     */
    private void openVipPage() {
        Request request = null;
        if (MiddlewareProxy.isSessionInvalid()) {
            markZoneVisited();
            request = new StockRequest(1, 0, false);
        } else {
            if (TextUtil.isVipUser()) {
                markZoneVisited();
                request = new StockRequest(1, 2, false);
            } else {
                request = new TradeRequest(0, 2800);
            }
        }
        if (request != null) {
            MiddlewareProxy.sendRequestInfo(request);
        }
    }

    public void showLogoVip() {

        if (vipLogo != null) {
            vipLogo.setImageResource(R.drawable.vip_order);
        }
    }

    public void showLogoNotVip() {
        if (vipLogo != null) {
            vipLogo.setImageResource(R.drawable.vip_no_order);
        }

    }

    /**
     * 跳转到个人空间
     */
    public void gotoZone() {
        // The zone request is sent when the session is invalid or the application reports a
        // logged-in user; otherwise the tap does nothing.
        if (MiddlewareProxy.isSessionInvalid() || HexinApplication.getInstance().isUserLoggedIn()) {
            StockRequest request = new StockRequest(1, 0, false);
            MiddlewareProxy.sendRequestInfo(request);
        }
    }

    @Override
    public void onNameChanged(String sid, String name) {
        // 用户名变化时发消息到主线程刷新
        Message msg = new Message();
        // The new name rides in msg.obj; setTarget plus sendToTarget queues the message so the
        // handler processes it on its own looper rather than in the caller's thread.
        msg.what = WHAT_NAME_CHANGE;
        msg.obj = name;
        msg.setTarget(handler);
        msg.sendToTarget();
    }

    // 刷新用户名显示
    private void refreshUsernameText() {
        // Display rules: an empty or "mt_" username shows "登录"; an "mx_" user shows the nickname,
        // else the part of a valid email before '@' truncated, else a signed-in label; any other
        // username is shown truncated. With no session the text is left unchanged.
        TradeStatus user = MiddlewareProxy.getUserSession();
        if (user != null) {
            String username = user.getUsername();
            if (!username.equals("")) {
                if (username.startsWith("mt_")) {
                    usernameText.setText("登录");
                } else if (username.startsWith("mx_")) {
                    String nickName = user.getNickname();
                    if (nickName != null && nickName.length() > 0) {
                        usernameText.setText(nickName);
                    } else {
                        String email = user.getEmail();
                        if (email != null && email.length() > 0 && TextUtil.isValidEmail(email)) {
                            usernameText.setText(truncateText(stripEmailDomain(email)));
                        } else {
                            usernameText.setText(this.getResources().getString(
                                    R.string.btn_signin_logined));
                        }
                    }
                } else {
                    usernameText.setText(truncateText(username));
                }
            } else {
                usernameText.setText("登录");

            }
        }
    }

    /**
     * Counts width with CJK ideographs (U+4E00 to U+9FA5) as 2 and other chars as 1, and cuts
     * before the char that pushes the total past 8, adding "...". E.g. "abcdefghij" reaches 9 at
     * the ninth char with len 8, giving "abcdefgh..."; five ideographs reach 10 at the fifth,
     * giving the first four plus "...". Null or text within 8 is returned unchanged.
     */
    private String truncateText(String text) {
        String result = null;
        if (text != null) {
            char[] btext = text.toCharArray();
            boolean isTruncate = false;
            int len = 0;
            int number = 0;
            for (char c : btext) {
                int position = (int) c;
                // 汉字按两个字符宽度计算
                if (position >= 0x4e00 && position <= 0x9fa5) {
                    number = number + 2;
                } else {
                    number = number + 1;
                }
                if (number > 8 && len < btext.length) {
                    result = text.substring(0, len) + "...";
                    isTruncate = true;
                    break;
                }
                len++;
            }
            if (isTruncate) {
                text = result;
            }
        }
        return text;
    }

    /**
     * Returns the text before the first '@', or the whole text when there is none.
     */
    private String stripEmailDomain(String text) {
        String result = text;
        int atPos = text.indexOf("@");
        if (atPos != -1) {
            result = text.substring(0, atPos);
        }
        return result;
    }

    @Override
    public void onSidChanged(String sid, String name) {

    }

    /**
     * Created during construction, before inflation finishes, so it exists by the time the
     * listeners registered in onFinishInflate post to it.
     */
    private Handler handler = new NameChangeHandler(this);

    @Override
    public String getUserLicense() {
        return "FirstPageNaviBar";
    }

    @Override
    public boolean isMultiable() {
        return false;
    }

    @Override
    public void onLoadUserInfoFinish() {
        // Sends what 0, equal to WHAT_NAME_CHANGE, with no obj, so in this case the handler
        // receives no new name.
        handler.sendEmptyMessage(0);// 刷新用户名显示
    }

    @Override
    public void notifyThemeChanged() {

    }

}
