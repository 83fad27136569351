package com.evtanix.optimize;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The login session that the server gave: its session key and user, or none while nobody is
 * logged in. Listeners hear of changes to the user name and the session id.
 */
public class TradeStatus
{
	private String sessionKey;
	private String username = "";
	private String nickname;
	private String mobile;
	private long loginTime;
	private final List<UserChangeListener> listeners = new CopyOnWriteArrayList<UserChangeListener>();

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
		String old = sessionKey;
		sessionKey = key;
		loginTime = key == null ? 0 : System.currentTimeMillis();
		for (UserChangeListener listener : listeners)
		{
			listener.onSidChanged(old, key);
		}
	}

	/** Takes the user from a login reply's username, nickname and mobile lines. */
	public void setUserInfo(String reply)
	{
		KeyValueParser values = new KeyValueParser(reply);
		nickname = values.getValue("nickname");
		mobile = values.getValue("mobile");
		String name = values.getValue("username");
		String old = username;
		username = name == null ? "" : name;
		for (UserChangeListener listener : listeners)
		{
			listener.onNameChanged(old, username);
		}
	}

	/** The logged-in user's name, or "" when nobody is logged in. */
	public String getUsername()
	{
		return username;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	/** When the current session began, in milliseconds; 0 without a session. */
	public long getLoginTime()
	{
		return loginTime;
	}

	public void addUserChangeListener(UserChangeListener listener)
	{
		if (!listener.isMultiable())
		{
			for (UserChangeListener other : listeners)
			{
				if (other.getUserLicense().equals(listener.getUserLicense()))
				{
					listeners.remove(other);
				}
			}
		}
		listeners.add(listener);
	}

	public void removeUserChangeListener(UserChangeListener listener)
	{
		listeners.remove(listener);
	}

	/** Takes the session id that was saved for this user, if any. */
	public void refresh()
	{
		sessionKey = MiddlewareProxy.getUserSid();
	}
}
