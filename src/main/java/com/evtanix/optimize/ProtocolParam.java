package com.evtanix.optimize;

import android.app.Dialog;

/**
 * The protocol a dialog's link opens (page 6000): its title, e.g. 《风险揭示书》, the protocol's
 * id, and the dialog to show again when the user comes back.
 */
public class ProtocolParam
{
	private final Dialog dialog;
	private final String title;
	private final String protocolId;

	public ProtocolParam(Dialog dialog, String title, String protocolId)
	{
		this.dialog = dialog;
		this.title = title;
		this.protocolId = protocolId;
	}

	public static Dialog getDialog(ProtocolParam param)
	{
		return param.dialog;
	}

	public static String getTitle(ProtocolParam param)
	{
		return param.title;
	}

	public static String getProtocolId(ProtocolParam param)
	{
		return param.protocolId;
	}
}
