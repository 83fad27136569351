/*
 * Lays out a single stock's quote page and shows or hides its panels according to the stock last
 * passed in. parseRuntimeParam sets a group of flags from the stock's code and market: Hong Kong,
 * China index, IF contract, A share, order panel hidden, and custom news view.
 * onComponentContainerForeground then applies those flags to the cached child views and registers
 * refresh listeners, which onComponentContainerBackground removes again. The page also finds any
 * price-dialog host in its tree and becomes its listener: when the dialog shows, the current page
 * is moved to the background, and when it closes, back to the foreground.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.component.GGBasePageButton;
import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.GuzhiHeadline;
import com.evtanix.android.component.SimpleIndustry;
import com.evtanix.android.component.StockHeadline;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.ComponentContainerExtra;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageHelper;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.PriceDialogHost;
import com.evtanix.optimize.PriceDialogShowListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockCodeUtils;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.WaiHuiCodes;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class GGBasePage extends RelativeLayout implements
		PriceDialogShowListener, PageLifecycle, ComponentContainer2,ComponentContainerExtra{
	private TitleStruct titleStruct;
	private PriceDialogHost priceDialogListener = null;
	private View contentView;
	private View priceButtonView;
	private View bottomView;
	private View centerScrollView;
	private GGButton bottomButton;
	private LinearLayout xiadanLayout;
	private LinearLayout zhenguLayout;
	private CurveSurfaceView fenshiView;
	private StockHeadline priceTitle;
	private GuzhiHeadline guzhiHeadline;
	private SimpleIndustry industryView;

	private PageHelper pageHelper;
	/**
	 * Flags written only by parseRuntimeParam and read by onComponentContainerForeground, so a new
	 * stock takes effect on the next foreground.
	 */
	private boolean isHkStock = false;
	private boolean isCnIndex = false;
	private boolean isIfContract = false;
	private boolean isAShare = false;
	private boolean zixunCustomFlag;
	private View zixunCustomView;
	private boolean hideOrderPanel = false;
	/**
	 * Market ids whose pages use the custom news view; loaded once from resources in
	 * onFinishInflate.
	 */
	private String[] marketFilters;
	public GGBasePage(Context context) {
		super(context);
	}

	public GGBasePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GGBasePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentView = findViewById(R.id.content);
		zixunCustomView = findViewById(R.id.zixun_custom);
		priceButtonView = findViewById(R.id.page_gg_price_button);
		// bottomView and bottomButton come from the same id: one is kept as a plain View for child
		// lookups, the other as the GGButton that takes refresh listeners.
		bottomView = findViewById(R.id.bottom);
		centerScrollView = findViewById(R.id.center_scroll);
		bottomButton = (GGButton) findViewById(R.id.bottom);
		xiadanLayout = (LinearLayout) findViewById(R.id.xiadan);
		zhenguLayout = (LinearLayout) findViewById(R.id.zhengu);

		setPriceDialogShowListener(GGBasePage.this);
		pageHelper = new PageHelper();

		View child = findViewById(R.id.price_title);
		// Each headline is kept only if the found view has the expected type; otherwise the field
		// stays null and every later use is skipped.
		if (child instanceof StockHeadline) {
			priceTitle = (StockHeadline) child;
		}
		child = findViewById(R.id.hangye);
		if (child instanceof SimpleIndustry) {
			industryView = (SimpleIndustry) child;
		}
		child = findViewById(R.id.guzhiheadline);
		if (child instanceof GuzhiHeadline) {
			guzhiHeadline = (GuzhiHeadline) child;
		}

		fenshiView = (CurveSurfaceView) findViewById(R.id.fenshi);
		marketFilters = this.getResources().getStringArray(R.array.qs_news_market_filter);
	}

	public void setPriceDialogShowListener(ViewGroup layout) {
		if (layout == null)
			return;

		// A host is not searched inside; every host found in the tree gets this page as listener,
		// but the field keeps only the last one visited.
		if (layout instanceof PriceDialogHost) {
			priceDialogListener = (PriceDialogHost) layout;
			priceDialogListener.setShowPriceDialogListener(this);
		} else {
			int childsTotal = layout.getChildCount();

			for (int index = 0; index < childsTotal; index++) {
				View child = layout.getChildAt(index);
				if (child instanceof ViewGroup) {
					setPriceDialogShowListener((ViewGroup) child);
				}
			}
		}
	}

	/**
	 * 设置组件前后台
	 * 
	 * @param layout
	 */
	public void setComponentBackground(ViewGroup layout) {
		
		// The layout argument is not used; the call always targets the host's current page, and
		// does nothing without a host or a page.
		if(MiddlewareProxy.getPageHostRef() == null || MiddlewareProxy.getPageHostRef().getCurrentPage() == null){
			return;
		}
		MiddlewareProxy.getPageHostRef().getCurrentPage().onBackground();
	}

	/**
	 * 设置组件前后台
	 * 
	 * @param layout
	 */
	public void setComponentOnforeground(ViewGroup layout) {
		
		if(MiddlewareProxy.getPageHostRef() == null || MiddlewareProxy.getPageHostRef().getCurrentPage() == null){
			return;
		}
		MiddlewareProxy.getPageHostRef().getCurrentPage().onForeground();
	}
	
	/**
	 * 判断是否支持Hgt
	 * @return true 支持Hgt
	 */
	private boolean isHgtSupported(){
		
		int hgtSupport = MiddlewareProxy.getSettingsStoreRef().getInt(
				"is_support_hgt_wdmmhq", 0);
		// HGT counts as supported only when the setting is non-zero and the HGT info says account
		// or demo; a missing info object counts as unsupported.
		boolean isSupportHgtWdmmhq = hgtSupport != 0;
		if (isSupportHgtWdmmhq) {

			HgtStockInfo info = AppContext.getInstance().getHgtStockInfo();
			boolean isHgtDemo = info != null && (info.isHgtAccount() || info.isHgtDemo());
			if (isHgtDemo) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		// The helper is attached on each foreground and detached in
		// onComponentContainerBackground, so these calls must stay paired.
		pageHelper.attach(GGBasePage.this);
		int bgColor = ThemeUtils.getColor(getContext(), R.color.global_bg);
		setBackgroundColor(bgColor);
		if (contentView != null) {
			contentView.setBackgroundColor(bgColor);
		}
		if(priceButtonView != null
				&& priceButtonView instanceof GGBasePageButton){
			((GGBasePageButton) priceButtonView).checkPermissionAndSetStyle();
		}
		if (isHkStock) {
			if(priceButtonView != null){
				priceButtonView.setVisibility(View.GONE);
			}
			if (bottomView != null) {
				View refreshView = bottomView.findViewById(R.id.refreshView);
				if (refreshView != null) {
					refreshView.setVisibility(View.VISIBLE);
				}
			}
			if (xiadanLayout != null) {
				xiadanLayout.setVisibility(View.INVISIBLE);
			}
			if (zhenguLayout != null) {
				zhenguLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			if (priceButtonView != null) {
				priceButtonView.setVisibility(View.VISIBLE);

				View fiveBuySaleNew = priceButtonView
						.findViewById(R.id.five_buy_sale_new);
				View fiveBuySaleNew5 = priceButtonView
						.findViewById(R.id.five_buy_sale_new5);
				// Exactly one of the two five-level views is shown: the 5 variant when HGT is
				// supported, otherwise the plain one; both must exist for either to change.
				if (fiveBuySaleNew != null && fiveBuySaleNew5 != null) {
					if (isHgtSupported()) {
						fiveBuySaleNew.setVisibility(View.GONE);
						fiveBuySaleNew5.setVisibility(View.VISIBLE);
					} else {
						fiveBuySaleNew.setVisibility(View.VISIBLE);
						fiveBuySaleNew5.setVisibility(View.GONE);
					}
				}
			}
			if (bottomView != null) {
				View refreshView = bottomView.findViewById(R.id.refreshView);
				if (refreshView != null) {
					refreshView.setVisibility(View.GONE);
				}
			}
		}
		if (isCnIndex || isIfContract) {
			if (industryView != null) {
				industryView.setVisibility(View.GONE);
			}
			if (priceTitle != null) {
				priceTitle.setVisibility(View.GONE);
			}
			if (guzhiHeadline != null) {
				guzhiHeadline.setVisibility(View.VISIBLE);
			}
		} else {
			if (industryView != null) {
				if (isAShare) {
					industryView.setVisibility(View.VISIBLE);
				} else {
					industryView.setVisibility(View.GONE);
				}
			}
			if (priceTitle != null) {
				priceTitle.setVisibility(View.VISIBLE);
			}
			if (guzhiHeadline != null) {
				guzhiHeadline.setVisibility(View.GONE);
			}
		}

		if (bottomButton != null) {
			if (fenshiView != null) {
				// Listeners are added on every foreground and removed on background, which keeps
				// the same view from being registered twice.
				bottomButton.addRefreshListener(fenshiView);
			}
			if (priceTitle != null) {
				bottomButton.addRefreshListener(priceTitle);
			}
			if (industryView != null) {
				bottomButton.addRefreshListener(industryView);
			}
		}

		if (centerScrollView != null) {
			centerScrollView.setBackgroundColor(bgColor);
		}
		// Applied after the Hong Kong branch, so a hidden order panel also covers non-Hong Kong
		// stocks flagged in parseRuntimeParam.
		if(hideOrderPanel && xiadanLayout != null){
			xiadanLayout.setVisibility(View.INVISIBLE);
		}
		if(hideOrderPanel && zhenguLayout != null){
			zhenguLayout.setVisibility(View.INVISIBLE);
		}
		// The custom zixun view replaces contentView only while zixunCustomFlag is set.
		if(zixunCustomFlag && contentView != null && zixunCustomView != null){
				contentView.setVisibility(View.GONE);
				zixunCustomView.setVisibility(View.VISIBLE);
		} else if (contentView != null && zixunCustomView != null) {
				contentView.setVisibility(View.VISIBLE);
				zixunCustomView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onComponentContainerBackground() {
		pageHelper.detach();
		if (bottomButton != null) {
			if (fenshiView != null) {
				bottomButton.removeRefreshListener(fenshiView);
			}
			if (priceTitle != null) {
				bottomButton.removeRefreshListener(priceTitle);
			}
			if (industryView != null) {
				bottomButton.removeRefreshListener(industryView);
			}
		}
	}

	@Override
	public void showPriceDialog(StockInfo stockInfo) {
		if (stockInfo == null) {
			return;
		}

		// A null stock opens no dialog; otherwise the helper shows the hangqing price layout for
		// it.
		pageHelper.showPriceDialog(getContext(), R.layout.page_gg_hangqing_price,
				stockInfo);
	}

	@Override
	public void onDismiss() {
		setComponentOnforeground(GGBasePage.this);

	}

	@Override
	public void onShow() {
		setComponentBackground(GGBasePage.this);
	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}
	/**
	 * 解析stockinfo数据
	 */
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// param must be non-null. Only type 1 is parsed; other types leave all flags as they
		// were.
		if (param.getType() == 1) {
			// All flags are reset first, so no flag from the previous stock carries over to this
			// one.
			StockInfo stockInfo = (StockInfo) param.getValue();
			isHkStock = false;
			isCnIndex = false;
			isIfContract = false;
			isAShare = false;
			zixunCustomFlag = false;
			hideOrderPanel = false;
			try {
				int hideHgtt = MiddlewareProxy.getSettingsStoreRef().getInt("ggt_hgt_hangqing_xiadan_visible", 0);
				// With the setting 0, markets 73 and 153 hide the order panel; a market that does
				// not parse as an integer throws, is caught, and leaves the panel visible.
				if (hideHgtt == 0
						&& (73 == Integer.parseInt(stockInfo.market)
								|| 153 == Integer.parseInt(stockInfo.market))) {
					hideOrderPanel = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (stockInfo.code != null) {
				if (stockInfo.code.startsWith("HK")) {
					isHkStock = true;
					hideOrderPanel = true;
				}
				if (stockInfo.code.startsWith("@CN")) {
					isCnIndex = true;
					hideOrderPanel = true;
				}
				if (stockInfo.code.startsWith("IF")) {
					isIfContract = true;
					hideOrderPanel = true;
				}
				// The market checks run as one chain: forex ids, 65, 217, then a Ptjyl market
				// whose QS list lacks page 3300; the first match hides the order panel.
				if(isWaiHui(stockInfo.market)){
					hideOrderPanel = true;
				}else if((String.valueOf(65)).equals(stockInfo.market)){
					hideOrderPanel = true;	
				}else if(String.valueOf(217).equals(stockInfo.market)){
					hideOrderPanel = true;	
				}else if(StockCodeUtils.isPtjylMarket(stockInfo.market)
						&& !MiddlewareProxy.isCodeInQsList(3300, R.array.weituo_host_item_pageids)){
					hideOrderPanel = true;
				}
				hideUsTradeIfNeeded();
				// Codes starting with 0, 3 or 6, such as 600000, mark an A share; charAt(0)
				// requires a non-empty code at this point.
				char charAt = stockInfo.code.charAt(0);
				if (charAt == '0' || charAt == '3' || charAt == '6') {
					isAShare = true;
				}
				if (stockInfo.market != null){
					// Exact string match against the resource list; the first hit sets the custom
					// news flag and stops the loop.
					for (String market : marketFilters) {
						if(market.equals(stockInfo.market)){
							zixunCustomFlag = true;
							break;
						}
					}
				}
			}
		}
	}
	/**
	 * 配置要求隐藏美股交易时，在美国证券页面隐藏下单面板
	 */
	protected void hideUsTradeIfNeeded() {
		int hasHshowUs = MiddlewareProxy.getSettingsStoreRef().getInt("is_hide_us_trade", 0);
		// Acts only when the setting equals 10000; the page-id test comes first, and the name is
		// compared only when the id is not 2277.
		if (hasHshowUs == 10000) {
			String cpName = MiddlewareProxy.getCurrentPageName();
			if(MiddlewareProxy.getCurrentPageId()==2277||cpName.equals("美国证券")){
				hideOrderPanel = true;
			}
		}
	}
	
	public static boolean isWaiHui(String market){
		if(market==null||market.length()<1){
			return false;
		}else{
			// Each id is compared in decimal form, so market "73" matches id 73 but "073" does
			// not.
			int[] waihuiCodes = WaiHuiCodes.MARKET_IDS;
			for (int code : waihuiCodes) {
				if (String.valueOf(String.valueOf(code)).equals(market)) {
					return true;
				}
			}
			return false;
		}
		
	}

	@Override
	public boolean containsAllInsideComponent() {
		return true;
	}

	@Override
	public TitleStruct getTitleStruct() {
		// Created lazily with its title hidden, then reused on every later call.
		if(titleStruct == null){
			titleStruct = new TitleStruct();
			titleStruct.setTitleVisible(false);
		}
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onComponentContainerRemove() {
		// Frees the helper's resources when the container is removed; attach and detach may run
		// many times before this.
		pageHelper.release();
	}
}
