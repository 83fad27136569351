package com.evtanix.optimize;

import android.content.Context;

/**
 * Checks the trade account's risk level for one business module: the listener is told whether
 * the query has gone out, and query() sends it through RiskLevelHandler.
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
		listener.onResult(finished);
	}

	/** Whether the query has gone out. */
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
