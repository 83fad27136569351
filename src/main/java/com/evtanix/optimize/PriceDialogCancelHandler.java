package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.v14.GuzhiFenShiMenuParse;

/**
 * The index price dialog's cancel button closes it.
 */
public class PriceDialogCancelHandler implements DialogInterface.OnClickListener
{
	public PriceDialogCancelHandler(GuzhiFenShiMenuParse menu)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
