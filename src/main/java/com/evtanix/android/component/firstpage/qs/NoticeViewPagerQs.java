/*
 * Shows a home-page notice bar that displays a default notice text and, when a request URL is
 * known, runs a NoticeRequestTask on TaskExecutor to fetch notices. The notice text, request URL
 * and icon URL each live in a field that is mirrored in SpUtil under "NOTICE_INFO_CACHE".
 * onFinishInflate restores them from storage, and refreshData overwrites them only when the node
 * delivers a non-empty value that differs ignoring case. Helper classes such as NoticeRequestTask,
 * NoticeImageLoader and NoticeClickListener reach this view's private fields through the static
 * accessors at the bottom, including noticeList and currentIndex, which this class stores but
 * never reads itself.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.BitmapDownloadListener;
import com.evtanix.optimize.NodeDataListener;
import com.evtanix.optimize.NodeEntity;
import com.evtanix.optimize.NoticeRequestTask;
import com.evtanix.optimize.NoticeClickListener;
import com.evtanix.optimize.NoticeImageLoader;
import com.evtanix.optimize.PushMessage;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.TradeStatus;
import com.evtanix.optimize.SpUtil;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 首页公告栏，使用1.请求URL提供的数据;2.显示默认的文案
 */
public class NoticeViewPagerQs extends AbsFirstpageNodeQs implements BitmapDownloadListener {

    private TextView noticeTitle;
    private ImageView noticeIcon;
    private TextView defaultNoticeView;
    private LinearLayout contentLayout;

    private String defaultNotice;
    private String defaultReqUrl = null;
    private String defaultIconUrl;
    private ArrayList<PushMessage> noticeList;
    /**
     * Starts at -1 and changes only through setCurrentIndex.
     */
    private int currentIndex = -1;

    /**
     * One Runnable instance is created per view and reused by every execute call in loadData and
     * refreshData.
     */
    private Runnable requestTask = new NoticeRequestTask(this);

    public NoticeViewPagerQs(Context context, AttributeSet set) {
        super(context, set);
    }

    public NoticeViewPagerQs(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        noticeTitle = (TextView) findViewById(R.id.notice_title);
        noticeIcon = (ImageView) findViewById(R.id.notice_icon);
        defaultNoticeView = (TextView) findViewById(R.id.default_notice);
        contentLayout = (LinearLayout) findViewById(R.id.content);

        // A TextView needs the selected state for marquee scrolling; whether that applies depends
        // on the layout's ellipsize setting.
        defaultNoticeView.setSelected(true);
        // Each getter reads SpUtil only while its field is empty. At inflation all three fields
        // are still null, so these calls load the persisted values.
        defaultNotice = getDefaultNotice();
        defaultReqUrl = getDefaultReqUrl();
        defaultIconUrl = getDefaultIconUrl();
        // The params object is changed in place. The margin rules differ by style: simple style
        // gets a top margin plus inner horizontal padding, the other style gets left and right
        // margins only.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        int margin = getResources().getDimensionPixelOffset(R.dimen.firstpage_node_else_margin_side);
        if (isSimpleStyle) {
            params.topMargin = margin;
            contentLayout.setPadding(margin, 0, margin, 0);
        } else {
            params.leftMargin = margin;
            params.rightMargin = margin;
        }
        defaultNoticeView.setText(defaultNotice);

        applyColors();
        setOnClickListener(new NoticeClickListener(this));
    }

    private void applyColors() {
        noticeTitle.setTextColor(
                ThemeUtils.getColor(getContext(), R.color.new_red));
        defaultNoticeView.setTextColor(
                ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        if (!isSimpleStyle) {
            contentLayout.setBackgroundResource(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.firstpage_node_bg_img));
        } else {
            contentLayout.setBackgroundColor(
                    ThemeUtils.getColor(getContext(), R.color.firstpage_node_color));
            setBackgroundColor(
                    ThemeUtils.getColor(getContext(), R.color.firstpage_node_bg));
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    /**
     * Returning true keeps touches from reaching the child views, so the whole bar acts as one
     * target for the NoticeClickListener set in onFinishInflate.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拦截所有触摸事件，不分发给子控件
        return true;
    }

    @Override
    protected void setData(Object data) {
        //notice:no use
    }

    @Override
    protected void loadData(NodeEntity entity, NodeDataListener listener) {
        // With no cached request URL, nothing is fetched and the default text set during inflation
        // stays on screen.
        if (!TextUtils.isEmpty(defaultReqUrl)) {
            TaskExecutor.getInstance().execute(requestTask);
        }
        refreshIconVisibility();
    }

    /**
     * 根据下发的节点数据刷新公告内容
     */
    @Override
    protected void refreshData(NodeEntity entity, NodeDataListener listener) {
        // The setters ignore empty values, so an entity with an empty title or URL keeps the
        // previously stored one.
        setDefaultNotice(entity.title);
        setDefaultReqUrl(entity.url);
        setDefaultIconUrl(entity.iconUrl);

        if (!TextUtils.isEmpty(defaultReqUrl)) {
            TaskExecutor.getInstance().execute(requestTask);
        } else {
            // post queues the text update on the view's UI-thread message queue instead of calling
            // setText directly here.
            post(new Runnable() {
                @Override
                public void run() {
                    defaultNoticeView.setText(defaultNotice);
                }
            });
        }

        refreshIconVisibility();
    }

    /**
     * The loader is posted only when an icon URL exists and the icon is not yet visible, which
     * avoids queuing it again once the icon shows.
     */
    private void refreshIconVisibility() {
        if (!TextUtils.isEmpty(defaultIconUrl)) {
            if (noticeIcon.getVisibility() != View.VISIBLE) {
                post(new NoticeImageLoader(this));
            }
        }
    }

    // ==== Helpers begin =========================================================================

    private String appendParams(String url) {
        // The parameters are joined with "&", so the incoming URL must already contain a query
        // part. For example, "…/list?a=1" becomes
        // "…/list?a=1&cshow=100&page.size=20&page.page=1&starttime=yyyyMMdd&phone=…". A null phone
        // number is appended by StringBuilder as the text "null".
        StringBuilder sb = new StringBuilder(url);
        sb.append("&cshow=100").append("&page.size=20").append("&page.page=1")
                .append("&starttime=").append(getDate())
                .append("&phone=").append(getPhoneNum());
        return sb.toString();
    }

    private static String getDate() {
        DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        GregorianCalendar calendar = new GregorianCalendar();
        // Moves the date back three months; GregorianCalendar is lenient by default, so a negative
        // month rolls into the previous year. For example, February (index 1) becomes index -2,
        // which is November of the year before. A day that the target month lacks, such as the
        // 31st, rolls forward into the following month.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 3);
        return df.format(calendar.getTime());
    }

    protected static String getPhoneNum() {
        // Returns null when there is no session, when the session is invalid, or when it has no
        // phone number. Otherwise it returns the number, trimmed if it is non-empty.
        String phoneNum = null;
        TradeStatus tt = MiddlewareProxy.getUserSession();
        if (tt != null && !tt.isInvalid()) {
            phoneNum = tt.getPhoneNum();
            if (phoneNum != null) {
                if (!"".equals(phoneNum)) {
                    phoneNum = phoneNum.trim();
                }
            }
        }
        return phoneNum;
    }

    private String getDefaultNotice() {
        if (TextUtils.isEmpty(defaultNotice)) {
            defaultNotice = SpUtil.getString(getContext(), "NOTICE_INFO_CACHE",
                    "NOTICE_INFO_DEFAULT");
        }
        return defaultNotice;
    }

    private void setDefaultNotice(String defaultNotice) {
        // If the incoming value is empty or equal to the current one ignoring case, the field is
        // kept and only a null field becomes "". For example, a stored "Abc" and an incoming "ABC"
        // cause no write. Any other value replaces the field and is persisted.
        if (TextUtils.isEmpty(defaultNotice) || defaultNotice.equalsIgnoreCase(this.defaultNotice)) {
            if (this.defaultNotice == null) {
                this.defaultNotice = "";
            }
        } else {
            this.defaultNotice = defaultNotice;
            SpUtil.putString(getContext(), "NOTICE_INFO_CACHE",
                    "NOTICE_INFO_DEFAULT", this.defaultNotice);
        }
    }

    private String getDefaultReqUrl() {
        if (TextUtils.isEmpty(this.defaultReqUrl)) {
            this.defaultReqUrl = SpUtil.getString(getContext(), "NOTICE_INFO_CACHE",
                    "NOTICE_REQ_URL_DEFAULT");
        }
        return this.defaultReqUrl;
    }

    private void setDefaultReqUrl(String defaultReqUrl) {
        // Same keep-or-persist rule as setDefaultNotice, applied to the request URL.
        if (TextUtils.isEmpty(defaultReqUrl) || defaultReqUrl.equalsIgnoreCase(this.defaultReqUrl)) {
            if (this.defaultReqUrl == null) {
                this.defaultReqUrl = "";
            }
        } else {
            this.defaultReqUrl = defaultReqUrl;
            SpUtil.putString(getContext(), "NOTICE_INFO_CACHE",
                    "NOTICE_REQ_URL_DEFAULT", this.defaultReqUrl);
        }
    }

    private String getDefaultIconUrl() {
        if (TextUtils.isEmpty(this.defaultIconUrl)) {
            this.defaultIconUrl = SpUtil.getString(getContext(), "NOTICE_INFO_CACHE",
                    "NOTICE_ICON_URL_DEFAULT");
        }
        return this.defaultIconUrl;
    }

    private void setDefaultIconUrl(String defaultIconUrl) {
        // Same rule again for the icon URL; its result decides whether refreshIconVisibility posts
        // the image loader.
        if (TextUtils.isEmpty(defaultIconUrl) || defaultIconUrl.equalsIgnoreCase(this.defaultIconUrl)) {
            if (this.defaultIconUrl == null) {
                this.defaultIconUrl = "";
            }
        } else {
            this.defaultIconUrl = defaultIconUrl;
            SpUtil.putString(getContext(), "NOTICE_INFO_CACHE",
                    "NOTICE_ICON_URL_DEFAULT", this.defaultIconUrl);
        }
    }

    /**
     * These static accessors are how the helper classes read and write this view's private state.
     */
    public static String buildUrl(NoticeViewPagerQs view, String url) {
        return view.appendParams(url);
    }

    public static String getReqUrl(NoticeViewPagerQs view) {
        return view.defaultReqUrl;
    }

    public static String getIconUrl(NoticeViewPagerQs view) {
        return view.defaultIconUrl;
    }

    public static String getNoticeText(NoticeViewPagerQs view) {
        return view.defaultNotice;
    }

    public static ArrayList<PushMessage> getNoticeList(NoticeViewPagerQs view) {
        return view.noticeList;
    }

    public static void setNoticeList(NoticeViewPagerQs view, ArrayList<PushMessage> list) {
        view.noticeList = list;
    }

    public static int getCurrentIndex(NoticeViewPagerQs view) {
        return view.currentIndex;
    }

    public static void setCurrentIndex(NoticeViewPagerQs view, int index) {
        view.currentIndex = index;
    }

    public static TextView getDefaultNoticeView(NoticeViewPagerQs view) {
        return view.defaultNoticeView;
    }

    public static TextView getNoticeTitle(NoticeViewPagerQs view) {
        return view.noticeTitle;
    }

    public static ImageView getNoticeIcon(NoticeViewPagerQs view) {
        return view.noticeIcon;
    }

    /**
     * After a download finishes, the visibility check runs again, so the loader is posted again
     * only if the icon is still not visible.
     */
    @Override
    public void onBitmapDownloadComplete() {
        refreshIconVisibility();
    }

    // ==== Helpers end ===========================================================================
}
