package com.evtanix.optimize;

/**
 * The login session that the server gave: its session key, or none while nobody is logged in.
 */
public class TradeStatus
{
	private String sessionKey;
	private KeyValueParser session = new KeyValueParser(null);
	private String mobile;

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

	/** Takes the session of a login reply: its sid and the user's name and mobile. */
	public void setSession(String text)
	{
		sessionKey = parseSid(text);
		session = new KeyValueParser(text);
		mobile = session.getValue("mobile");
	}

	/** The user's name, or "" while nobody is logged in. */
	public String getUserName()
	{
		String name = session.getValue("username");
		return name == null ? "" : name;
	}

	public String getUserId()
	{
		return session.getValue("userid");
	}

	public String getAccount()
	{
		return session.getValue("account");
	}

	/** The mobile the user bound, or null. */
	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	/** Takes the session id that was saved for this user, if any. */
	public void refresh()
	{
		sessionKey = MiddlewareProxy.getUserSid();
	}
}
