package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;

/**
 * The login session that the server gave: its session key, or none while nobody is logged in, and the
 * user's details from the login reply. Listeners hear of a new session and of a changed name.
 */
public class TradeStatus
{
	/** Temporary users, made before a real login, have names with this prefix. */
	private static final String TEMP_USER_PREFIX = "mt_";
	private String sessionKey;
	/** The user's flag string (one character a flag, '1' on), from the login reply. */
	private String flags;
	private String username = "";
	private String nickname;
	private String email;
	private String phoneNum;
	private boolean vip;
	private final List<NameListener> nameListeners = new ArrayList<NameListener>();
	private final List<SessionListener> sessionListeners = new ArrayList<SessionListener>();
	private KeyValueParser session = new KeyValueParser((String) null);
	private String mobile;
	private long loginTime;
	private final List<UserChangeListener> userChangeListeners = new ArrayList<UserChangeListener>();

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
		for (UserChangeListener listener : listeners(userChangeListeners))
		{
			listener.onSidChanged(old, key);
		}
	}

	/** When the current session began, in milliseconds; 0 without a session. */
	public long getLoginTime()
	{
		return loginTime;
	}

	public synchronized void addUserChangeListener(UserChangeListener listener)
	{
		if (!listener.isMultiable())
		{
			for (UserChangeListener other : new ArrayList<UserChangeListener>(userChangeListeners))
			{
				if (other.getUserLicense().equals(listener.getUserLicense()))
				{
					userChangeListeners.remove(other);
				}
			}
		}
		userChangeListeners.add(listener);
	}

	public synchronized void removeUserChangeListener(UserChangeListener listener)
	{
		userChangeListeners.remove(listener);
	}

	public String getFlags()
	{
		return flags;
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

	/**
	 * Takes the user's details from a login reply (username, nickname, email, mobile, vip lines) and
	 * tells the listeners: the session ones always, the name ones when the name changed.
	 */
	public void setUserInfo(String reply)
	{
		KeyValueParser values = new KeyValueParser(reply);
		String oldName = username;
		username = values.getValue("username") == null ? "" : values.getValue("username");
		nickname = values.getValue("nickname");
		email = values.getValue("email");
		phoneNum = values.getValue("mobile");
		vip = "1".equals(values.getValue("vip"));
		for (SessionListener listener : listeners(sessionListeners))
		{
			listener.onSidChanged(sessionKey, username);
			listener.onLoadUserInfoFinish();
		}
		if (!username.equals(oldName))
		{
			for (NameListener listener : listeners(nameListeners))
			{
				listener.onNameChanged(sessionKey, username);
			}
		}
		for (UserChangeListener listener : listeners(userChangeListeners))
		{
			listener.onNameChanged(oldName, username);
		}
	}

	private static synchronized <T> List<T> listeners(List<T> list)
	{
		return new ArrayList<T>(list);
	}

	/** A temporary user, not yet logged in with an account of their own. */
	public boolean isTemporary()
	{
		return username.startsWith(TEMP_USER_PREFIX);
	}

	public String getUsername()
	{
		return username;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getEmail()
	{
		return email;
	}

	public String getPhoneNum()
	{
		return phoneNum;
	}

	public boolean isVip()
	{
		return vip;
	}

	public void addNameListener(NameListener listener)
	{
		synchronized (TradeStatus.class)
		{
			if (!listener.isMultiable())
			{
				for (int i = nameListeners.size() - 1; i >= 0; i--)
				{
					if (listener.getUserLicense().equals(nameListeners.get(i).getUserLicense()))
					{
						nameListeners.remove(i);
					}
				}
			}
			nameListeners.add(listener);
		}
	}

	public void addSessionListener(SessionListener listener)
	{
		synchronized (TradeStatus.class)
		{
			if (!sessionListeners.contains(listener))
			{
				sessionListeners.add(listener);
			}
		}
	}
}
