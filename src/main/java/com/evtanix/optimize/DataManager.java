package com.evtanix.optimize;

/**
 * The app's data manager, one for the whole app.
 */
public class DataManager
{
	private static final DataManager instance = new DataManager();

	public static DataManager getInstance()
	{
		return instance;
	}
}
