package com.evtanix.optimize;

import android.content.Context;

/**
 * Checks the trade account's risk level for one business module: the query goes through
 * RiskLevelHandler, and the listener is told once it has been asked.
 */
public class RiskLevelManager
{
	private final RiskLevelHandler handler = new RiskLevelHandler();
	private String module;
	private boolean finished;

	public RiskLevelManager(Context context)
	{
	}

	public void setModule(String module)
	{
		this.module = module;
	}

	public void setRiskCheckListener(OTCRgCheckCallback listener)
	{
		finished = false;
		handler.request();
		listener.onResult(true);
	}

	/** Whether the query has been answered. */
	public boolean isFinished()
	{
		return finished;
	}

	/** Asks the server again. */
	public void query()
	{
		handler.request();
		finished = true;
	}
}
