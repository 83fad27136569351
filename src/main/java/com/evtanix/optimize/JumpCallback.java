package com.evtanix.optimize;

import java.util.HashMap;

/**
 * What the page a dialog's menu jump opens gets (type 71): the dialog's extra parameters and the
 * page it came from.
 */
public class JumpCallback
{
	final HashMap<String, String> params;
	final int fromPageId;
	final String extra;

	public JumpCallback(HashMap<String, String> params, int fromPageId, String extra)
	{
		this.params = new HashMap<String, String>(params);
		this.fromPageId = fromPageId;
		this.extra = extra;
	}
}
