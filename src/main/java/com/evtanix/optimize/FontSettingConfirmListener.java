package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.FontSettingLayout;

/**
 * OK button of the font setting dialog: saves the chosen font size, then closes the dialog.
 */
class FontSettingConfirmListener implements View.OnClickListener
{
	final FontSettingLayout fontSettingLayout;
	final Dialog dialog;

	FontSettingConfirmListener(FontSettingLayout fontSettingLayout, Dialog dialog)
	{
		super();
		this.fontSettingLayout = fontSettingLayout;
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		fontSettingLayout.saveFontSize();
		dialog.dismiss();
	}
}
