/*
 * Reads string preferences from the private SharedPreferences file "_sp_page_helper" and keeps at
 * most one price dialog for the attached page. showPriceDialog closes any earlier dialog, inflates
 * the layout and gathers every PageLifecycle view in it. It hands each one the stock as a type-1
 * RuntimeParam, brings it to the foreground and lets RequestClient2 ones request. On dismiss each
 * component gets onRemove, and the page is told if it is a PriceDialogShowListener, so attach must
 * come before showPriceDialog for the page to hear onShow and onDismiss.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's page preferences, by key; and, for the page it is attached to, that page's price
 * dialog: the dialog's components get the stock and ask for their data, and the page is told when
 * the dialog shows and goes.
 */
public class PageHelper
{
	private boolean defaultFlagA;
	private boolean defaultFlagB;
	private View page;
	private Dialog priceDialog;

	public String getUserValue(String key)
	{
		SharedPreferences prefs = HexinApplication.getInstance()
				.getSharedPreferences("_sp_page_helper", Context.MODE_PRIVATE);
		// Gives null when the key was never stored.
		return prefs.getString(key, null);
	}

	public boolean isDefaultFlagA()
	{
		return defaultFlagA;
	}

	public boolean isDefaultFlagB()
	{
		return defaultFlagB;
	}

	public void attach(View page)
	{
		this.page = page;
	}

	public void detach()
	{
		page = null;
	}

	/** Closes the price dialog, if one is open. */
	public void release()
	{
		if (priceDialog != null && priceDialog.isShowing())
		{
			priceDialog.dismiss();
		}
		priceDialog = null;
	}

	public void showPriceDialog(Context context, int layout, StockInfo stock)
	{
		// Dismissing the earlier dialog runs its dismiss listener, so its components get onRemove
		// before the new ones start.
		release();
		View content = View.inflate(context, layout, null);
		final List<PageLifecycle> components = new ArrayList<PageLifecycle>();
		collect(content, components);
		final Dialog dialog = DialogFactory.createDialog(context, stock.name, content, null,
				context.getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogDismissListener(null, dialog));
		// Captured when the dialog is built, so a detach while it is open still lets the dismiss
		// reach the page that was attached.
		final PriceDialogShowListener listener = page instanceof PriceDialogShowListener
				? (PriceDialogShowListener) page : null;
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface d)
			{
				for (PageLifecycle component : components)
				{
					component.onRemove();
				}
				if (listener != null)
				{
					listener.onDismiss();
				}
			}
		});
		if (listener != null)
		{
			listener.onShow();
		}
		for (PageLifecycle component : components)
		{
			component.parseRuntimeParam(new RuntimeParam(1, stock));
			component.onForeground();
			if (component instanceof RequestClient2)
			{
				((RequestClient2) component).request();
			}
		}
		// Kept before show so that a later release or showPriceDialog can close this dialog.
		priceDialog = dialog;
		dialog.show();
	}

	private static void collect(View view, List<PageLifecycle> components)
	{
		// Depth-first, parent before children; a view that is both a PageLifecycle and a ViewGroup
		// is added and its children are walked too.
		if (view instanceof PageLifecycle)
		{
			components.add((PageLifecycle) view);
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				collect(((ViewGroup) view).getChildAt(i), components);
			}
		}
	}
}
