package com.evtanix.optimize;

/**
 * Values the app's HTTP requests send.
 */
public class HttpConstants
{
	/** The content type of a form body. */
	public static final String DEFAULT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
}
