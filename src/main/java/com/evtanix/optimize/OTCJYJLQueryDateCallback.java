package com.evtanix.optimize;

/** Told the date range the user asked for (yyyyMMdd). */
public interface OTCJYJLQueryDateCallback
{
	void onQueryDateClick(String beginDate, String endDate);
}
