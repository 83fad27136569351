package com.evtanix.optimize;

/**
 * The connection's settings for the logged-in user: validation type, user id and flags.
 */
public class ServiceConfig
{
	private int validationType;
	private int userId = -1;
	private int flags;

	public int getValidationType()
	{
		return validationType;
	}

	public int getUserId()
	{
		return userId;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}
}
