package com.evtanix.optimize;

/**
 * Statistics event names for the share window; %s is the share's log key.
 */
public class ShareStrings
{
	public static final String tipLogFormat = "share.wx_tip.%s";
	public static final String clickLogFormat = "share.wx_click.%s";

	private ShareStrings()
	{
	}
}
