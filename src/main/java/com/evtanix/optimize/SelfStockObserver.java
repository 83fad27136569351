package com.evtanix.optimize;

/**
 * Told when the user's self-selected stocks change.
 */
public interface SelfStockObserver
{
	void selfStockChange(boolean added, String code);

	void syncSelfStockSuccess();
}
