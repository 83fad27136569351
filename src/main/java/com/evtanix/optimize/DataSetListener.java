package com.evtanix.optimize;

/**
 * Told when a Hong Kong connect code search found nothing in its list.
 */
public interface DataSetListener
{
	void onDataSet();
}
