package com.evtanix.android.component.huafu;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.ConfirmItemListener;
import com.evtanix.optimize.ConfirmSendListener;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogDismissListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.GridAdapter;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.ListMenuAdapter;
import com.evtanix.optimize.MenuItem;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RefreshClickListener;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleBarViewFactory;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.WeituoAccount;
import com.evtanix.optimize.WeituoAccountManager;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * The base of the trading menu pages, which list their entries in a grid or a list. A tap on a
 * list entry goes to onItemClicked (by default gotoPage), one on a grid entry to onItemSelected
 * (by default gotoHostPage). Entries open only while a trade account is logged in; otherwise the
 * login opens and the entry follows it. The pages' dialogs, the remember-account box of their
 * second logins and the account it saves are kept here.
 */
public class ListParentPage extends LinearLayout implements PageLifecycle, ComponentContainer2,
		RequestClient2, View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	/** The preference key the margin re-login account is saved under. */
	static final String RELOGIN_ACCOUNT_KEY = "rzrq_relogin_account";

	protected int frameId;
	public LayoutInflater inflater;
	/** Whether the list shows an icon in front of each entry. */
	public boolean showIcon;
	public CheckBox rememberCheckBox;
	protected boolean saveAccount;
	public String loginAccount;
	public String accountKey = RELOGIN_ACCOUNT_KEY;
	private int targetFrameId;
	private final ArrayList<MenuItem> listItems = new ArrayList<MenuItem>();
	private final ArrayList<MenuItem> gridItems = new ArrayList<MenuItem>();

	public ListParentPage(Context context)
	{
		super(context);
		inflater = LayoutInflater.from(context);
	}

	public ListParentPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflater = LayoutInflater.from(context);
	}

	public static int getTargetFrameId(ListParentPage page)
	{
		return page.targetFrameId;
	}

	/** The title bar's refresh button. */
	public static void refresh(ListParentPage page)
	{
		page.onRefreshClick();
	}

	/** Asks for the page's data again. */
	protected void onRefreshClick()
	{
		request();
	}

	/** The entries of the list: titles, icon names (drawables) and the page ids they open. */
	protected void initListItems(String[] titles, String[] icons, int[] ids)
	{
		fill(listItems, titles, icons, ids);
		ListView list = (ListView) findViewById(R.id.weituo_menu_list);
		if (list != null)
		{
			ListMenuAdapter adapter = new ListMenuAdapter(this);
			adapter.setItems(listItems);
			list.setAdapter(adapter);
		}
	}

	/** The entries of the grid above the list. */
	protected void initGridItems(String[] titles, String[] icons, int[] ids)
	{
		fill(gridItems, titles, icons, ids);
		GridView grid = (GridView) findViewById(R.id.weituo_menu_grid);
		if (grid != null)
		{
			grid.setAdapter(new GridAdapter(this, gridItems));
		}
	}

	private void fill(ArrayList<MenuItem> items, String[] titles, String[] icons, int[] ids)
	{
		items.clear();
		for (int i = 0; i < titles.length; i++)
		{
			MenuItem item = new MenuItem(this);
			item.title = titles[i];
			item.code = ids[i];
			item.icon = i < icons.length ? getResources().getIdentifier(icons[i], "drawable",
					getContext().getPackageName()) : 0;
			items.add(item);
		}
	}

	public void onMenuItemClick(int code, MenuItem item)
	{
		onItemClicked(code, item);
	}

	public void onGridItemClick(int code, MenuItem item)
	{
		onItemSelected(code, item);
	}

	protected void onItemClicked(int id, MenuItem item)
	{
		gotoPage(id, item);
	}

	protected void onItemSelected(int id, MenuItem item)
	{
		gotoHostPage(id, item);
	}

	protected void gotoPage(int id, MenuItem item)
	{
		if (!isIntercepted(frameId, id))
		{
			sendRequest(new TradeRequest(0, id));
		}
	}

	protected void gotoHostPage(int id, MenuItem item)
	{
		gotoPage(id, item);
	}

	/**
	 * An entry of the frame opens only while a trade account is logged in. Otherwise the login
	 * opens instead, and the entry after it; true then.
	 */
	protected boolean isIntercepted(int frameId, int id)
	{
		if (MiddlewareProxy.getUserConfig().isLoggedIn())
		{
			return false;
		}
		gotoLogin(new RequestParam(5, Integer.valueOf(id)));
		return true;
	}

	/** Opens the trade login, which goes on to what the parameter names. */
	protected void gotoLogin(RuntimeParam param)
	{
		TradeRequest request = new TradeRequest(0, 2602);
		request.addParam(param);
		MiddlewareProxy.sendRequestInfo(request);
	}

	/**
	 * Opens the page of the request. Going to the login frame logs the account out first.
	 */
	public void sendRequest(TradeRequest request)
	{
		if (request.getPageId() == 2602)
		{
			MiddlewareProxy.sendCommandWithIds(2602, 20307, 10000, 1310720, "");
			MiddlewareProxy.getUserConfig().setWeituoLoggedIn(false);
			MiddlewareProxy.getUserConfig().setRzrqLogin(false);
			MiddlewareProxy.getUserConfig().setOptionTrading(false);
		}
		MiddlewareProxy.sendRequestInfo(request);
	}

	/** Asks first whether to leave for the request's page (the exit entry), then goes there. */
	protected void requestPage(TradeRequest request)
	{
		targetFrameId = request.getPageId();
		Dialog dialog = DialogFactory.createDialog(getContext(),
				getResources().getString(R.string.revise_notice), "确定退出委托？",
				getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new ConfirmSendListener(this, dialog));
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * A dialog of the page. OK hands the request to onActionResult with the type (-1: OK only
	 * closes); singleButton leaves the cancel button out; null texts are OK and cancel.
	 */
	public void showDialog(String title, String message, View content, String okText, String cancelText,
			TradeRequest request, int type, boolean singleButton, boolean cancelable)
	{
		String ok = okText != null ? okText : getResources().getString(R.string.button_ok);
		String cancel = singleButton ? null
				: cancelText != null ? cancelText : getResources().getString(R.string.button_cancel);
		View body = content;
		if (body == null)
		{
			TextView text = new TextView(getContext());
			text.setText(message);
			body = text;
		}
		Dialog dialog = DialogFactory.createDialog(getContext(), title, body, cancel, ok);
		dialog.setCancelable(cancelable);
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new ConfirmItemListener(this, type, request, dialog));
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();
	}

	public void onConfirmItem(Object item, int type)
	{
		onActionResult(item, type);
	}

	public void onSelectItem(Object item, int position)
	{
		onDataEvent(item, position);
	}

	/** OK of a page dialog; by default its request is sent. */
	protected void onActionResult(Object item, int type)
	{
		if (item instanceof TradeRequest)
		{
			sendRequest((TradeRequest) item);
		}
	}

	protected void onDataEvent(Object data, int id)
	{
	}

	/** The title bar: the title, or the page's name for null, and a refresh button when asked. */
	protected TitleStruct createTitleStruct(String title, boolean refreshButton)
	{
		TitleStruct struct = new TitleStruct();
		struct.setTitle(title);
		if (refreshButton)
		{
			struct.setRightView(TitleBarViewFactory.createTitleButton(getContext(),
					getResources().getString(R.string.refresh), 0, new RefreshClickListener(this)));
		}
		return struct;
	}

	/** Whether the margin account is logged in. */
	protected boolean hasRzrqRight()
	{
		return MiddlewareProxy.getUserConfig().isRzrqLogin();
	}

	/** Whether the margin login may go without the dialog (skip_rzrq_khjy set). */
	protected boolean isDefaultAccountSet()
	{
		return MiddlewareProxy.getSettingsStoreRef().getInt("skip_rzrq_khjy", 0) != 0;
	}

	/** Whether the trading figures are due for a refresh since the last login. */
	protected boolean shouldRefresh()
	{
		return TradeConfig.getInstance().refreshPending;
	}

	/**
	 * After a second login: while the account is logged in and the broker matches re-login
	 * accounts by trade account, the saved account goes under that account's own key.
	 */
	public void setWeituoAccount(boolean loggedIn)
	{
		WeituoAccount account = WeituoAccountManager.getInstance(getContext()).getCurrentAccount();
		boolean byAccount = MiddlewareProxy.getSettingsStoreRef().getInt("rzrq_login_macth_account", 0) == 10000;
		accountKey = loggedIn && byAccount && account != null ? RELOGIN_ACCOUNT_KEY + account.accountId
				: RELOGIN_ACCOUNT_KEY;
	}

	public int getInstanceid()
	{
		try
		{
			return ClientManager.getInstanceId(this);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		saveAccount = isChecked;
	}

	@Override
	public void onClick(View view)
	{
	}

	@Override
	public void request()
	{
	}

	@Override
	public void receive(DataPacket packet)
	{
	}

	@Override
	public void lock()
	{
	}

	@Override
	public void unlock()
	{
	}

	@Override
	public void onActivity()
	{
	}

	@Override
	public void onBackground()
	{
	}

	@Override
	public void onForeground()
	{
	}

	@Override
	public void onPageFinishInflate()
	{
	}

	@Override
	public void onRemove()
	{
		ClientManager.removeClient(this);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}

	@Override
	public TitleStruct getTitleStruct()
	{
		return createTitleStruct(null, false);
	}

	@Override
	public boolean getBottomVisiable()
	{
		return true;
	}

	@Override
	public boolean onMenuItemSelected(android.view.MenuItem item)
	{
		return false;
	}

	@Override
	public void onComponentContainerForeground()
	{
	}

	@Override
	public void onComponentContainerBackground()
	{
	}

	@Override
	public void onComponentContainerRemove()
	{
	}
}
