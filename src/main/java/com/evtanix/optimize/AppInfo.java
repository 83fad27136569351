package com.evtanix.optimize;

/**
 * The broker's configuration string (qsid=...) that the app was built with.
 */
public class AppInfo
{
	private final String configString;

	public AppInfo(String configString)
	{
		this.configString = configString;
	}

	public String getConfigString()
	{
		return configString;
	}
}
