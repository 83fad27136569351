package com.evtanix.optimize;

/** Told when the account's risk check has answered. */
public interface OTCRgCheckCallback
{
	void onResult(boolean isSuc);
}
