package com.evtanix.optimize;

/**
 * The login session that the server gave: its session key, or none while nobody is logged in.
 */
public class TradeStatus
{
	private String sessionKey;
	/** The user's flag string (one character a flag, '1' on), from the login reply. */
	private String flags;

	/** The value of the sid line in a login reply, or null when it has none. */
	public static String parseSid(String response)
	{
		String sid = new KeyValueParser(response).getValue("sid");
		return sid == null || sid.length() == 0 ? null : sid;
	}

	public boolean isInvalid()
	{
		return sessionKey == null;
	}

	public String getSessionKey()
	{
		return sessionKey == null ? "" : sessionKey;
	}

	public void setSessionKey(String key)
	{
		sessionKey = key;
	}

	public String getFlags()
	{
		return flags;
	}

	/** Takes the session id that was saved for this user, if any. */
	public void refresh()
	{
		sessionKey = MiddlewareProxy.getUserSid();
	}
}
