/*
 * Keeps the app's pages as a stack inside one activity and shows only the top one. showPage either
 * brings back an open page with the same id and layout, closing the pages above it, or inflates a
 * new page and pushes it; goBack pops the top page. attach puts the top page's view into the
 * content frame and rebuilds the title and bottom bars from its container. The resumed flag, which
 * onResume and onPause keep, decides every onForeground and onBackground call. Back first asks the
 * registered listener, then pops the stack, and finally falls to the system.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.DialogDismissListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DownloadTask;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.OnBackActionOnTopListener;
import com.evtanix.optimize.MainPageHost;
import com.evtanix.optimize.PageEvent;
import com.evtanix.optimize.PageSetting;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SelfStockSyncer;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher activity: hosts the pages under a title bar and above the bottom bar, keeps the
 * pages opened before, and opens the home page (2790) at start.
 */
public class Hexin extends Activity implements MainPageHost
{
	/**
	 * Requested in onCreate and again by the bottom bar's home tab.
	 */
	private static final int HOME_PAGE_ID = 2790;
	/** The index page, and the menu item of its valuation dialog. */
	private static final int INDEX_PAGE_ID = 2210;
	/**
	 * Added to the menu only while the index page is current; onOptionsItemSelected forwards it to
	 * the page.
	 */
	private static final int MENU_INDEX_VALUATION = 6075;
	/**
	 * The page stack, bottom first; the last entry is the current page. Pages leave only through
	 * closePagesAbove or onDestroy, and each one gets onRemove.
	 */
	private final List<SelfStockSyncer> pages = new ArrayList<SelfStockSyncer>();
	private ViewGroup rootLayout;
	private FrameLayout content;
	/**
	 * True between onResume and onPause, so pages get foreground calls only while the activity is
	 * visible.
	 */
	private boolean resumed;
	/**
	 * Replaced by each registerListener call, cleared by unregister, and cancelled with a null
	 * dialog on destroy.
	 */
	private DialogInterface.OnCancelListener sessionListener;
	private OnBackActionOnTopListener backListener;
	/**
	 * The page id of the last request passed to openLogin; 0 until then.
	 */
	private int loginType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hexin);
		rootLayout = (ViewGroup) findViewById(R.id.root_layout);
		content = (FrameLayout) findViewById(R.id.page_content);
		HexinApplication app = (HexinApplication) getApplication();
		// Gives MiddlewareProxy this activity as page host, together with the application's
		// stores, before the first request goes through it.
		MiddlewareProxy.init(app.pageHelper, app.pageRegistry, this, null, null, null, null,
				app.userConfig, null, null, null, null, app.userStockStore, app.settingsStore, null);
		MiddlewareProxy.sendRequestInfo(new TradeRequest(1, HOME_PAGE_ID));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		resumed = true;
		if (getCurrentPage() != null)
		{
			// A page that was attached while paused missed its foreground call in attach, so it
			// gets that call here.
			getCurrentPage().onForeground();
		}
		// Opens a page that another app asked for while this activity was away.
		MiddlewareProxy.handleJumpRequest();
	}

	@Override
	protected void onPause()
	{
		// Cleared first, so an attach during pause doesn't bring a page to the foreground.
		resumed = false;
		if (getCurrentPage() != null)
		{
			getCurrentPage().onBackground();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (sessionListener != null)
		{
			sessionListener.onCancel(null);
		}
		// Removes the pages top first, the reverse of the order they were opened in.
		for (int i = pages.size() - 1; i >= 0; i--)
		{
			pages.get(i).onRemove();
		}
		pages.clear();
		// Clears the proxy's host only if it still points here, so a newer Hexin that registered
		// in the meantime is kept.
		if (MiddlewareProxy.getPageHostRef() == this)
		{
			MiddlewareProxy.setPageHost(null);
		}
		super.onDestroy();
	}

	/** The bottom bar's home tab. */
	public void onHomeTab(View view)
	{
		MiddlewareProxy.sendRequestInfo(new TradeRequest(1, HOME_PAGE_ID));
	}

	@Override
	public void onBackPressed()
	{
		// A listener that handles back ends it here; otherwise the stack pops, and with one page
		// left the system default finishes the activity.
		if (backListener != null && backListener.onBackAction())
		{
			return;
		}
		if (!goBack())
		{
			super.onBackPressed();
		}
	}

	/** The index page offers its valuation dialog. */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Rebuilt every time the menu opens; returning false for an empty menu keeps it from
		// showing on other pages.
		menu.clear();
		if (MiddlewareProxy.getCurrentPageId() == INDEX_PAGE_ID)
		{
			menu.add(Menu.NONE, MENU_INDEX_VALUATION, Menu.NONE, R.string.price_dialog_title);
		}
		return menu.size() > 0;
	}

	/** A menu item goes to the current page's components as the page event of its id (type 30). */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		List<RuntimeParam> event = new ArrayList<RuntimeParam>();
		event.add(new RuntimeParam(30, new PageEvent(item.getItemId())));
		getCurrentPage().parseParams(event);
		return true;
	}

	/** Turned sideways, the self-stock list (2201) shows as its landscape table (2500); upright again, the list returns. */
	@Override
	public void onConfigurationChanged(Configuration config)
	{
		super.onConfigurationChanged(config);
		int pageId = MiddlewareProxy.getCurrentPageId();
		// Example: rotating to landscape on 2201 pushes 2500; rotating back while 2500 is on top
		// pops it and returns to 2201.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && pageId == 2201)
		{
			MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 2500));
		}
		else if (config.orientation == Configuration.ORIENTATION_PORTRAIT && pageId == 2500)
		{
			goBack();
		}
	}

	/**
	 * Shows the page with the given id and layout and hands it the parameters. A page that is open
	 * already takes them before it comes back to the top, and the pages above it close.
	 */
	public void showPage(int pageId, int layout, List<RuntimeParam> params)
	{
		SelfStockSyncer current = getCurrentPage();
		int index = pages.size() - 1;
		// Searches from the top down, so the topmost page matching both id and layout wins; the
		// same id with another layout counts as a different page.
		while (index >= 0 && (pages.get(index).getPageId() != pageId || pages.get(index).getLayout() != layout))
		{
			index--;
		}
		if (index >= 0)
		{
			SelfStockSyncer page = pages.get(index);
			if (page != current)
			{
				// The current page is among the pages being closed, so it needs no separate
				// background call.
				closePagesAbove(index);
			}
			else if (resumed)
			{
				// Showing the current page again sends it to the background before it takes the
				// new params, and attach then brings it back to the foreground.
				page.onBackground();
			}
			page.parseParams(params);
			attach(page);
			return;
		}
		PageSetting setting = MiddlewareProxy.getPageSetting(pageId);
		View view = LayoutInflater.from(this).inflate(layout, content, false);
		// A page without a setting gets an empty name; showTitle falls back to this name when the
		// container gives no title.
		SelfStockSyncer page = new SelfStockSyncer(pageId, setting == null ? "" : setting.getTitle(), view, params);
		page.setLayout(layout);
		if (current != null && resumed)
		{
			// The old page stays in the stack, in the background, so back can return to it.
			current.onBackground();
		}
		pages.add(page);
		attach(page);
	}

	/** Closes the page on top and shows the one before; false when there is none before. */
	public boolean goBack()
	{
		// With one page or none there is nothing to return to, and onBackPressed falls through to
		// the system.
		if (pages.size() <= 1)
		{
			return false;
		}
		// Example: with 3 pages, index 1 stays, so only the top page closes.
		closePagesAbove(pages.size() - 2);
		attach(getCurrentPage());
		return true;
	}

	private void closePagesAbove(int index)
	{
		// Pops until index is the top; an index of size-1 or more closes nothing.
		while (pages.size() - 1 > index)
		{
			SelfStockSyncer top = pages.remove(pages.size() - 1);
			if (resumed)
			{
				top.onBackground();
			}
			top.onRemove();
		}
	}

	private void attach(SelfStockSyncer page)
	{
		// Only the top page's view sits in the frame; the views of lower pages stay inside their
		// pages.
		content.removeAllViews();
		content.addView(page.getView());
		showTitle(page);
		if (resumed)
		{
			page.onForeground();
		}
	}

	private void showTitle(SelfStockSyncer page)
	{
		ComponentContainer2 container = page.getContainer();
		TitleStruct title = container == null ? null : container.getTitleStruct();
		TextView titleText = (TextView) findViewById(R.id.title_text);
		ViewGroup middle = (ViewGroup) findViewById(R.id.title_middle);
		ViewGroup left = (ViewGroup) findViewById(R.id.title_left);
		ViewGroup right = (ViewGroup) findViewById(R.id.title_right);
		middle.removeAllViews();
		left.removeAllViews();
		right.removeAllViews();
		titleText.setText(title != null && title.getTitle() != null ? title.getTitle() : page.getPageName());
		// Hidden when a middle view takes the title's place or the struct turns the title off.
		titleText.setVisibility(title != null && (title.getMiddleView() != null || !title.isShowTitle()) ? View.GONE : View.VISIBLE);
		if (title != null)
		{
			addTitleView(middle, title.getMiddleView());
			addTitleView(left, title.getLeftView());
			addTitleView(right, title.getRightView());
		}
		// Without a title struct the title bar shows; the bottom bar likewise shows when the page
		// has no container.
		findViewById(R.id.title_bar).setVisibility(title == null || title.isTitleVisible() ? View.VISIBLE : View.GONE);
		boolean bottomVisible = container == null || container.getBottomVisiable();
		findViewById(R.id.bottom_bar).setVisibility(bottomVisible ? View.VISIBLE : View.GONE);
	}

	private static void addTitleView(ViewGroup parent, View view)
	{
		if (view != null)
		{
			// A title view can still sit in the bar from an earlier attach, and Android rejects
			// adding a view that already has a parent.
			if (view.getParent() instanceof ViewGroup)
			{
				((ViewGroup) view.getParent()).removeView(view);
			}
			parent.addView(view);
		}
	}

	/** The listener asked first when the user goes back, until it is removed. */
	public void setOnBackActionOnTopListener(OnBackActionOnTopListener listener)
	{
		backListener = listener;
	}

	public void removeOnBackActionOnTopListener()
	{
		backListener = null;
	}

	/** Opens the login pages over this activity with the request's parameters. */
	public void openLogin(Request request)
	{
		// Kept so that getLoginType can report it later.
		loginType = request.getPageId();
		LoginAndRegisterActivity.open(this, request.getParams());
	}

	/** Keeps a refreshed cookie for the web pages opened after, across restarts. */
	@Override
	public void onCookieUpdated(boolean updated, String cookie)
	{
		if (updated)
		{
			// Only flushes the store; the cookie string itself is held by CookieManager, not kept
			// here.
			CookieManager.getInstance().flush();
		}
	}

	@Override
	public int getLoginType()
	{
		return loginType;
	}

	public ViewGroup getRootLayout()
	{
		return rootLayout;
	}

	public boolean isInBackground()
	{
		return !resumed;
	}

	@Override
	public Hexin getActivity()
	{
		return this;
	}

	@Override
	public SelfStockSyncer getCurrentPage()
	{
		return pages.isEmpty() ? null : pages.get(pages.size() - 1);
	}

	@Override
	public void showToast(String text, boolean longDuration, boolean center)
	{
		Toast.makeText(this, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showDialog(String title, String message, int type)
	{
		Dialog dialog = DialogFactory.createTipDialog(this, title, message, getString(R.string.button_ok));
		// The OK button only dismisses the dialog.
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogDismissListener(null, dialog));
		dialog.show();
	}

	/** Hands the file's address to the system, which downloads it. */
	@Override
	public void startDownload(DownloadTask task)
	{
		// ACTION_VIEW hands the address to whichever app handles it, with the title as
		// EXTRA_TITLE.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(task.url));
		intent.putExtra(Intent.EXTRA_TITLE, task.title);
		startActivity(intent);
	}

	@Override
	public void registerListener(DialogInterface.OnCancelListener listener, int startEvent, int endEvent)
	{
		// Only one listener is kept, and the event range is not stored.
		sessionListener = listener;
	}

	@Override
	public void unregister()
	{
		sessionListener = null;
	}
}
