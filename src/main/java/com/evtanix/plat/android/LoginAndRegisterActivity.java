package com.evtanix.plat.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.optimize.DialogDismissListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SelfStockSyncer;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the app's own account pages over the main activity: the login page first (the phone page
 * when asked to bind a phone), then the register, forget-password and exit pages that it opens.
 * Back returns to the page before; closing ends the activity.
 */
public class LoginAndRegisterActivity extends Activity
{
	/** gotoPage mode of the exit page: its OK ends the app, its cancel returns. */
	public static final int MODE_EXIT = 2;
	private static List<RuntimeParam> pendingParams = new ArrayList<RuntimeParam>();
	private final List<SelfStockSyncer> pages = new ArrayList<SelfStockSyncer>();
	private List<RuntimeParam> params;
	private FrameLayout content;
	private boolean resumed;

	/** Opens the login page over the given activity, handing its pages the parameters. */
	public static void open(Activity host, List<RuntimeParam> params)
	{
		pendingParams = new ArrayList<RuntimeParam>(params);
		host.startActivity(new Intent(host, LoginAndRegisterActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		params = pendingParams;
		pendingParams = new ArrayList<RuntimeParam>();
		content = new FrameLayout(this);
		setContentView(content);
		int first = R.layout.page_login;
		for (RuntimeParam param : params)
		{
			if (param.getType() == 26)
			{
				first = R.layout.page_sms_register;
			}
		}
		gotoPage(first, 0);
	}

	/** Shows the page of the given layout above the current one. */
	public void gotoPage(int layoutId, int mode)
	{
		View view = LayoutInflater.from(this).inflate(layoutId, content, false);
		if (mode == MODE_EXIT)
		{
			view.findViewById(R.id.exit_ok).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					exitApp();
				}
			});
			view.findViewById(R.id.exit_cancel).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onBackPressed();
				}
			});
		}
		SelfStockSyncer page = new SelfStockSyncer(0, "", view, params);
		if (!pages.isEmpty() && resumed)
		{
			top().onBackground();
		}
		pages.add(page);
		content.removeAllViews();
		content.addView(view);
		if (resumed)
		{
			page.onForeground();
		}
	}

	public void showAlert(int titleRes, int messageRes)
	{
		showAlert(getString(titleRes), getString(messageRes));
	}

	/** A dialog with the title, the message and an OK button that closes it. */
	public void showAlert(String title, String message)
	{
		Dialog dialog = DialogFactory.createTipDialog(this, title, message, getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogDismissListener(null, dialog));
		dialog.show();
	}

	/** Closes the account pages and returns to the page that opened them. */
	public void closePage()
	{
		finish();
	}

	private void exitApp()
	{
		if (MiddlewareProxy.getHexinActivity() != null)
		{
			MiddlewareProxy.getHexinActivity().finish();
		}
		finish();
	}

	private SelfStockSyncer top()
	{
		return pages.get(pages.size() - 1);
	}

	@Override
	public void onBackPressed()
	{
		if (pages.size() <= 1)
		{
			closePage();
			return;
		}
		SelfStockSyncer page = pages.remove(pages.size() - 1);
		if (resumed)
		{
			page.onBackground();
		}
		page.onRemove();
		content.removeAllViews();
		content.addView(top().getView());
		if (resumed)
		{
			top().onForeground();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		resumed = true;
		top().onForeground();
	}

	@Override
	protected void onPause()
	{
		resumed = false;
		top().onBackground();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		for (int i = pages.size() - 1; i >= 0; i--)
		{
			pages.get(i).onRemove();
		}
		pages.clear();
		super.onDestroy();
	}
}
