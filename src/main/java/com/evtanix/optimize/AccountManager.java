package com.evtanix.optimize;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * The trade accounts saved on this device, one manager for the app, and the login that is in
 * progress or done: what it was sent with, when, and the margin account's state.
 */
public class AccountManager
{
	private static AccountManager instance;
	private final Context context;
	private String[] accounts = new String[0];
	private WeituoLoginRequest loginRequest;
	private long loginTime;
	private WeituoAccount boundAccount;
	private final RzrqAccountInfo rzrqAccount = new RzrqAccountInfo();

	private AccountManager(Context context)
	{
		this.context = context;
	}

	public static synchronized AccountManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new AccountManager(context.getApplicationContext());
		}
		return instance;
	}

	/** Reads the saved accounts again. */
	public void refresh()
	{
		String saved = SpUtil.getString(context, "_sp_weituo_accounts", "accounts");
		accounts = saved == null || saved.length() == 0 ? new String[0] : saved.split(",");
	}

	/**
	 * The login packet: one key=value line for each field that is given, in UTF-8. The instance id
	 * tells the server whom to answer.
	 */
	public byte[] buildLoginPacket(String account, String tradePassword, String comPassword,
			String yybIndex, String accountType, String dynamicPassword, String serverInfo,
			String instanceId, String portal, String extra, String mobileInfo, String checkCode)
	{
		StringBuilder packet = new StringBuilder();
		append(packet, "account", account);
		append(packet, "tradepwd", tradePassword);
		append(packet, "compwd", comPassword);
		append(packet, "yyb", yybIndex);
		append(packet, "accounttype", accountType);
		append(packet, "dynpwd", dynamicPassword);
		append(packet, "server", serverInfo);
		append(packet, "instanceid", instanceId);
		append(packet, "portal", portal);
		append(packet, "extra", extra);
		append(packet, "device", mobileInfo);
		append(packet, "checkcode", checkCode);
		return packet.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static void append(StringBuilder packet, String key, String value)
	{
		if (value != null)
		{
			packet.append(key).append('=').append(value).append('\n');
		}
	}

	public void setLoginRequest(WeituoLoginRequest request)
	{
		loginRequest = request;
	}

	public WeituoLoginRequest getLoginInfo()
	{
		return loginRequest;
	}

	public void setLoginTime(long time)
	{
		loginTime = time;
	}

	/** The account that logged in, or the one bound in the switch mode. */
	public String getAccountCode()
	{
		if (loginRequest != null)
		{
			return loginRequest.account;
		}
		return boundAccount == null ? null : boundAccount.account;
	}

	/** The trade password the account logged in with. */
	public String getAccountSecret()
	{
		if (loginRequest != null)
		{
			return loginRequest.tradePassword;
		}
		return boundAccount == null ? null : boundAccount.tradePassword;
	}

	/** The saved record of the account that logged in. */
	public WeituoAccount getAccountInfo()
	{
		return WeituoAccountManager.getInstance(context).getCurrentAccount();
	}

	/** Binds the switch mode's account to the page with the given instance id. */
	public void bindAccount(Object owner, WeituoAccount account, int instanceId)
	{
		boundAccount = account;
	}

	public RzrqAccountInfo getRzrqAccount()
	{
		return rzrqAccount;
	}
}
