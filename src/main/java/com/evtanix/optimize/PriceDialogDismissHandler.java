package com.evtanix.optimize;

import android.content.DialogInterface;
import android.view.View;

import com.evtanix.android.component.v14.GuzhiFenShiMenuParse;

/**
 * When the index price dialog goes, its price table stops receiving.
 */
public class PriceDialogDismissHandler implements DialogInterface.OnDismissListener
{
	private final View table;

	public PriceDialogDismissHandler(GuzhiFenShiMenuParse menu, View table)
	{
		this.table = table;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if (table instanceof PageLifecycle)
		{
			((PageLifecycle) table).onRemove();
		}
	}
}
