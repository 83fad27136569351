/*
 * Shows a two-tab help screen, frequently asked questions at index 0 and the feedback form at
 * index 1, chosen through a RadioGroup above a TabHost with a sliding underline view.
 * onFinishInflate builds both tabs with FeedbackTabContentFactory, opens tab 1 and positions the
 * underline; TabCheckedListener then handles tab changes, reading and writing selectedTab, the
 * TabHost and the browser through the static accessors. The browser, once set from outside,
 * becomes the host activity's back-action listener while the page is in the foreground and is
 * destroyed when the page is removed.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.FeedbackTabContentFactory;
import com.evtanix.optimize.TabCheckedListener;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class FeedbackPage extends LinearLayout implements PageLifecycle {

    private TabHost tabHost;
    private View lineView;
    private RadioGroup mainTabGroup;
    private RadioButton questionButton, feedbackButton;
    /**
     * Index of the visible tab: 0 for questions, 1 for feedback; starts at 1 to match
     * setCurrentTab(1).
     */
    private int selectedTab = 1;
    /**
     * Set from outside through setBrowser; null until then.
     */
    private Browser browser;

    // 供外部监听器访问页面内部状态的转发方法
    public static int getSelectedTab(FeedbackPage page) {
        return page.selectedTab;
    }

    /**
     * Both setters return the value passed in, so a caller can assign and use it in one
     * expression.
     */
    public static int setSelectedTab(FeedbackPage page, int selectedTab) {
        page.selectedTab = selectedTab;
        return selectedTab;
    }

    public static Browser setBrowser(FeedbackPage page, Browser browser) {
        page.browser = browser;
        return browser;
    }

    public static TabHost getTabHost(FeedbackPage page) {
        return page.tabHost;
    }

    public static void forwardSetLinePosition(FeedbackPage page, int index) {
        page.setLinePosition(index);
    }

    public static void forwardUpdateTabTextStyle(FeedbackPage page) {
        page.updateTabTextStyle();
    }

    public static Browser getBrowser(FeedbackPage page) {
        return page.browser;
    }

    public FeedbackPage(Context context) {
        super(context);
    }

    public FeedbackPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    protected void onFinishInflate() {
        // setup() must precede addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        // The tag strings "0" and "1" match the tab indexes; both tabs take content from a
        // FeedbackTabContentFactory built with this page.
        tabHost.addTab(tabHost.newTabSpec("0")
                .setIndicator(getResources().getString(R.string.frequently_questions),null).setContent(new FeedbackTabContentFactory(this)));
        tabHost.addTab(tabHost.newTabSpec("1")
                .setIndicator(getResources().getString(R.string.feedback_title),null).setContent(new FeedbackTabContentFactory(this)));
        // Starts on the feedback tab, in step with the initial selectedTab of 1.
        tabHost.setCurrentTab(1);
        lineView = findViewById(R.id.line);
        mainTabGroup = (RadioGroup) findViewById(R.id.main_tab);
        questionButton = (RadioButton) findViewById(R.id.question_btn);
        feedbackButton = (RadioButton) findViewById(R.id.feedback_btn);
        mainTabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        // Places the underline under the initial tab before the first layout.
        setLinePosition(selectedTab);
        super.onFinishInflate();
    }

    /**
     * The selected tab gets red text in the large font and the other dark text in the medium font;
     * unit 0 in setTextSize is TypedValue.COMPLEX_UNIT_PX, so the dimension values apply as raw
     * pixels.
     */
    private void updateTabTextStyle() {
        if (selectedTab == 0) {
            questionButton
                    .setTextColor(ThemeUtils.getColor(getContext(), R.color.new_red));
            questionButton.setTextSize(0,
                    getResources().getDimension(R.dimen.weituo_font_size_large));
            feedbackButton.setTextColor(ThemeUtils.getColor(getContext(),
                    R.color.text_dark_color));
            feedbackButton.setTextSize(0,
                    getResources().getDimension(R.dimen.weituo_font_size_medium));
        } else {
            questionButton.setTextColor(ThemeUtils.getColor(getContext(),
                    R.color.text_dark_color));
            questionButton.setTextSize(0,
                    getResources().getDimension(R.dimen.weituo_font_size_medium));
            feedbackButton.setTextColor(ThemeUtils.getColor(getContext(),
                    R.color.new_red));
            feedbackButton.setTextSize(0,
                    getResources().getDimension(R.dimen.weituo_font_size_large));
        }
    }

    /**
     * Runs on each foreground so themed drawables and colors are refreshed after a theme switch.
     */
    private void applyTheme() {
        this.setBackgroundColor(ThemeUtils.getColor(getContext(),
                R.color.global_bg));
        lineView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.hangqing_tab_bar_selected_line));
        mainTabGroup.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.hangqing_tab_bar_bg));

        questionButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.hangqing_tab_bar_bg));
        feedbackButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.hangqing_tab_bar_bg));

        // Tab text colors also come from the theme, so they are redone here for the current
        // selectedTab.
        updateTabTextStyle();

        this.findViewById(R.id.vline).setBackgroundResource(ThemeUtils.getDrawableRes(
                getContext(), R.drawable.hangqing_tab_bar_vline_bg));
        ((TextView) this.findViewById(R.id.wt_help_text)).setTextColor(ThemeUtils
                .getColor(getContext(), R.color.text_dark_color));
        this.findViewById(R.id.line1).setBackgroundColor(ThemeUtils.getColor(getContext(),
                R.color.list_divide_color));
        ((TextView) this.findViewById(R.id.openaccount_help_text)).setTextColor(ThemeUtils
                .getColor(getContext(), R.color.text_dark_color));
        this.findViewById(R.id.line2).setBackgroundColor(ThemeUtils.getColor(getContext(),
                R.color.list_divide_color));
    }

    /**
     * The underline is four large-font sizes plus 10 pixels wide, centered in the half of the
     * screen for the given index. With widthPixels 1080 and a 40-pixel large font: width 170,
     * begin 540, and for index 1 left = 540 + (540 - 170) / 2 = 725; for index 0 it is 185.
     */
    private void setLinePosition(int index) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = (int) (4 * getResources().getDimension(R.dimen.weituo_font_size_large))
                + 10;
        int begin = dm.widthPixels / 2;
        int left = begin * index;
        left += (begin - width) / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                (int) (5 * dm.density));
        params.leftMargin = left;
        // The bar sits on the parent's bottom edge; these RelativeLayout params require the line
        // view's parent to be a RelativeLayout.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView.setLayoutParams(params);
    }

    public int OnNotifyProcess(String notifyInfo) {
        return 0;
    }

    /**
     * Removes the back-action listener while backgrounded so back presses no longer go to the
     * browser.
     */
    @Override
    public void onBackground() {
        if (MiddlewareProxy.getPageHostRef() != null
                && MiddlewareProxy.getPageHostRef().getActivity() != null) {
            MiddlewareProxy.getPageHostRef().getActivity().removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onForeground() {
        // Both the host reference and its activity are checked before use, since either may be
        // missing.
        if (MiddlewareProxy.getPageHostRef() != null
                && MiddlewareProxy.getPageHostRef().getActivity() != null) {
            // Hands back handling to the browser; if none has been set, null is passed.
            MiddlewareProxy.getPageHostRef().getActivity()
                    .setOnBackActionOnTopListener(browser);
        }
        applyTheme();
    }

    @Override
    public void onRemove() {
        // The browser is destroyed once and the field nulled, so a repeated onRemove does nothing.
        if (browser != null) {
            browser.destroy();
            browser = null;
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam data) {

    }

}
