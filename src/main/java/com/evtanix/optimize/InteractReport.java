package com.evtanix.optimize;

/**
 * What the user was shown and answered in an interactive dialog that asks for input, reported to
 * page 6300.
 */
public class InteractReport
{
	public String message;
	public String userEdit;
	public String yesText;
	public String caption;
	public String noText;
	public String inputText;
}
