/*
 * Lets the user submit a vote service password request. request() asks page 22317 for shareholder
 * accounts, and receive() fills three parallel arrays of market values, market names and accounts
 * on the UI thread. Clicks on the market, code and option fields open drop-down lists whose item
 * listeners record the choice, and updateArrows keeps each arrow and the old-password row in step
 * with the open popup and request2. The OK button runs submit(), which validates the input, builds
 * a ParamBundle and posts a confirm task; a NoticeMessage reply is shown in a dialog.
 */
package com.evtanix.android.component.shvote;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.optimize.AccountItemClickListener;
import com.evtanix.optimize.ApplyNewStockAdapter;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.EditTextLimiter;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.KeyboardHelper;
import com.evtanix.optimize.MarketItemClickListener;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.OptionItemClickListener;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.ParamBundle;
import com.evtanix.optimize.PasswordDialogOkListener;
import com.evtanix.optimize.PasswordKeyboardScrollListener;
import com.evtanix.optimize.PasswordTouchListener;
import com.evtanix.optimize.PopupDismissListener2;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowConfirmDialogTask;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.VotePasswordRequest;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 网络投票服务密码：选市场（带出股东账号）、从有股东大会公告的证券中选代码、选业务（申请或修改密码），
 * 输入密码后确认提交。股东账号从 22317 的回复读出，公告列表由 VotePasswordRequest 按市场查询，
 * 提交走 22318，结果以通知回来。
 */
public class ShvotePasswordManager extends LinearLayout implements PageLifecycle, RequestClient2, View.OnClickListener
{
	/**
	 * Frame id passed with every request sent through request0.
	 */
	public final int FRAME_ID = 3842;
	/**
	 * Notice id that marks a successful submit; only that notice's OK button gets
	 * PasswordDialogOkListener.
	 */
	private static final int NOTICE_OK = 3001;
	/** 提交的控件：业务（1 申请，2 修改）、新密码、原密码。 */
	private static final int CTRL_OPTION = 2110;
	private static final int CTRL_NEW_PASSWORD = 2111;
	private static final int CTRL_OLD_PASSWORD = 2112;

	/**
	 * marketValues, availableMarkets and availableGdzhValues are columns of the same 22317 reply,
	 * all read at selectedMarketIndex, so one index picks market value, name and account together.
	 */
	public String[] marketValues;
	public String[] availableMarkets;
	public String[] availableGdzhValues;
	/**
	 * -1 means no market chosen yet, and submit refuses until it is set.
	 */
	public int selectedMarketIndex = -1;
	public String[] optionNames;
	public int selectedOptionIndex = 0;
	/**
	 * True sends option "1" and hides the old-password row; false sends "2" and makes the old
	 * password required.
	 */
	public boolean request2 = true;
	public String[] shownAnnounments;
	/**
	 * Not assigned in this class; while it is null, clicks on the code field open nothing.
	 */
	public ApplyNewStockAdapter stockAdapter;
	public String stockCodeString;
	public String userStockCode;
	public VotePasswordRequest votePasswordRequest;
	public ScrollView contentView;
	public int scrollLength;
	public KeyboardHelper softKeyboard;

	/**
	 * The drop-down most recently shown and the view it hangs from; updateArrows compares the
	 * anchor's id to pick which arrow points up.
	 */
	private PopupWindow popup;
	private View popupAnchor;
	private EditText oldPassword;
	private EditText newPassword;
	private EditText confirmPassword;

	public ShvotePasswordManager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate()
	{
		optionNames = getResources().getStringArray(R.array.shvote_password_options);
		contentView = (ScrollView) findViewById(R.id.shvote_content);
		oldPassword = (EditText) findViewById(R.id.shvote_old_password);
		newPassword = (EditText) findViewById(R.id.shvote_new_password);
		confirmPassword = (EditText) findViewById(R.id.shvote_confirm_password);
		findViewById(R.id.marketview).setOnClickListener(this);
		findViewById(R.id.stockcode).setOnClickListener(this);
		findViewById(R.id.option_view).setOnClickListener(this);
		findViewById(R.id.shvote_password_ok).setOnClickListener(this);
		// Shows the first option, matching the defaults selectedOptionIndex 0 and request2 true.
		setViewText(R.id.option_view, optionNames[0]);
		scrollLength = getResources().getDimensionPixelSize(R.dimen.shvote_keyboard_scroll);
		softKeyboard = new KeyboardHelper(getContext());
		softKeyboard.setKeyboardListener(new PasswordKeyboardScrollListener(this));
		for (EditText edit : new EditText[] { oldPassword, newPassword, confirmPassword })
		{
			softKeyboard.addEditText(new EditTextLimiter(edit, 2));
		}
		contentView.setOnTouchListener(new PasswordTouchListener(this));
		votePasswordRequest = new VotePasswordRequest(this);
		// Sets every arrow down and hides the old-password row before any popup opens, since
		// request2 starts true.
		updateArrows();
	}

	@Override
	public void request()
	{
		// An empty parameter string asks for the account table whose columns 2108, 2167 and 2106
		// receive() reads.
		request0(22317, "");
	}

	/** The shareholder accounts (market 2108, market name 2167, account 2106) fill the market list. */
	@Override
	public void receive(final DataPacket packet)
	{
		// Posted so the arrays and dialogs are touched on the UI thread.
		post(new Runnable()
		{
			public void run()
			{
				if (packet instanceof ArrayPacket)
				{
					ArrayPacket table = (ArrayPacket) packet;
					// Each table reply replaces all three arrays together, so they always come
					// from the same table.
					marketValues = table.getColumnData(2108);
					availableMarkets = table.getColumnData(2167);
					availableGdzhValues = table.getColumnData(2106);
				}
				else if (packet instanceof NoticeMessage)
				{
					showResult((NoticeMessage) packet);
				}
			}
		});
	}

	private void showResult(NoticeMessage notice)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(notice.getTitle())
				.setMessage(notice.getContent());
		// Only the success notice gets a listener on OK; other notices just close.
		if (notice.getId() == NOTICE_OK)
		{
			builder.setPositiveButton(R.string.button_ok, new PasswordDialogOkListener(this));
		}
		else
		{
			builder.setPositiveButton(R.string.button_ok, null);
		}
		builder.create().show();
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		// The market list opens only after the account reply has arrived.
		if (id == R.id.marketview && availableMarkets != null)
		{
			showList(view, new ApplyNewStockAdapter(this, availableMarkets), new MarketItemClickListener(this));
		}
		else if (id == R.id.stockcode && stockAdapter != null)
		{
			showList(view, stockAdapter, new AccountItemClickListener(this));
		}
		else if (id == R.id.option_view)
		{
			showList(view, new ApplyNewStockAdapter(this, optionNames), new OptionItemClickListener(this));
		}
		else if (id == R.id.shvote_password_ok)
		{
			submit();
		}
	}

	/** The checks before the confirm dialog: a market, a code, and a 6-digit password typed twice alike. */
	private void submit()
	{
		String error = null;
		String password = newPassword.getText().toString();
		String old = oldPassword.getText().toString();
		// Checks run in order and only the first failure is shown; for example, with market and
		// code chosen, a new password "12345" stops at the six-digit rule, while "123456"
		// confirmed as "123465" stops at the mismatch.
		if (selectedMarketIndex == -1)
		{
			error = "请选择市场";
		}
		else if (TextUtils.isEmpty(stockCodeString))
		{
			error = "请选择证券代码";
		}
		else if (!request2 && TextUtils.isEmpty(old))
		{
			error = "请输入原密码";
		}
		else if (!password.matches("\\d{6}"))
		{
			error = "密码须为6位数字";
		}
		else if (!password.equals(confirmPassword.getText().toString()))
		{
			error = "两次输入的密码不一致";
		}
		// Any error shows a plain alert and nothing is sent.
		if (error != null)
		{
			new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(error)
					.setPositiveButton(R.string.button_ok, null).create().show();
			return;
		}
		ParamBundle param = new ParamBundle();
		// Market value and account come from the same index; 2102 carries the chosen code.
		param.put(2108, marketValues[selectedMarketIndex]);
		param.put(2106, availableGdzhValues[selectedMarketIndex]);
		param.put(2102, stockCodeString);
		// CTRL_OPTION is "1" while request2 is true and "2" otherwise; only the "2" case adds the
		// old password under CTRL_OLD_PASSWORD.
		param.put(CTRL_OPTION, request2 ? "1" : "2");
		param.put(CTRL_NEW_PASSWORD, password);
		if (!request2)
		{
			param.put(CTRL_OLD_PASSWORD, old);
		}
		String message = "股东账号：" + availableGdzhValues[selectedMarketIndex] + "\n证券代码：" + stockCodeString
				+ "\n业务：" + optionNames[selectedOptionIndex];
		// The request string travels with the posted ShowConfirmDialogTask instead of being sent
		// here.
		post(new ShowConfirmDialogTask(this, optionNames[selectedOptionIndex], message, param.toRequestString()));
	}

	private void showList(View anchor, ListAdapter adapter, final AdapterView.OnItemClickListener listener)
	{
		ListView list = new ListView(getContext());
		list.setAdapter(adapter);
		// Wraps the caller's listener so the popup closes right after the choice is recorded.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				listener.onItemClick(parent, view, position, id);
				popup.dismiss();
			}
		});
		// A focusable popup as wide as its anchor; popup and popupAnchor are reassigned on each
		// call, so only the latest list is tracked.
		popup = new PopupWindow(list, anchor.getWidth(), LayoutParams.WRAP_CONTENT, true);
		popup.setOnDismissListener(new PopupDismissListener2(this));
		popupAnchor = anchor;
		popup.showAsDropDown(anchor);
		// Runs after showAsDropDown so isShowing is true and the anchor's arrow turns up.
		updateArrows();
	}

	/** Each list's arrow points up while its list shows, down otherwise; the old password shows only for a change. */
	public void updateArrows()
	{
		boolean showing = popup != null && popup.isShowing();
		int[][] arrows = { { R.id.marketview, R.id.market_arrow }, { R.id.stockcode, R.id.stockcode_arrow },
				{ R.id.option_view, R.id.option_arrow } };
		for (int[] arrow : arrows)
		{
			// An arrow points up only when the open popup hangs from its own field.
			boolean up = showing && popupAnchor != null && popupAnchor.getId() == arrow[0];
			((ImageView) findViewById(arrow[1])).setImageResource(ThemeUtils.getDrawableRes(getContext(),
					up ? R.drawable.jiaoyi_login_arrow_up : R.drawable.jiaoyi_login_arrow_down));
		}
		// Re-applied on every call, so a change of request2 shows the next time the arrows are
		// updated.
		findViewById(R.id.shvote_old_password_row).setVisibility(request2 ? View.GONE : View.VISIBLE);
	}

	public void setViewText(int id, String text)
	{
		((TextView) findViewById(id)).setText(text);
	}

	public void request0(int pageId, String param)
	{
		try
		{
			// If the client id lookup throws InstanceException, the trace is printed and no
			// request goes out.
			MiddlewareProxy.sendRequest(FRAME_ID, pageId, ClientManager.getInstanceId(this), param);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
	}

	public void back()
	{
		Hexin hexin = MiddlewareProxy.getHexinActivity();
		if (hexin != null)
		{
			hexin.goBack();
		}
	}

	@Override
	public void onRemove()
	{
		// Unregisters this view and its VotePasswordRequest, then releases the keyboard helper,
		// which is only created in onPageFinishInflate.
		ClientManager.removeClient(this);
		ClientManager.removeClient(votePasswordRequest);
		softKeyboard.release();
	}

	@Override
	public void onBackground()
	{
		softKeyboard.hide();
	}

	@Override
	public void onForeground()
	{
	}

	@Override
	public void onActivity()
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
	public void parseRuntimeParam(RuntimeParam param)
	{
	}
}
