package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.android.weituo.component.Transaction;

/**
 * Keeps the order page in the foreground and the last quote it received for each side, so the
 * quote of the stock being bought or sold outlives the page's own fields.
 */
public class TradeDataManager
{
	private static TradeDataManager instance;
	private Transaction page;
	private CtrlDataMessage buyQuote;
	private CtrlDataMessage sellQuote;

	public static synchronized TradeDataManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new TradeDataManager();
		}
		return instance;
	}

	/** The page in the foreground; clearQuote drops the quotes it was given before. */
	public synchronized void bind(Transaction page, boolean clearQuote)
	{
		this.page = page;
		if (clearQuote)
		{
			buyQuote = null;
			sellQuote = null;
		}
	}

	public synchronized void unbind()
	{
		page = null;
	}

	public synchronized void onCtrlDataReceived(CtrlDataMessage quote, boolean isBuy)
	{
		if (isBuy)
		{
			buyQuote = quote;
		}
		else
		{
			sellQuote = quote;
		}
	}
}
