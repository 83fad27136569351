package com.evtanix.optimize;

/**
 * Told which item of a second-level bar the user chose.
 */
public interface SecoundItemChangeListener
{
	void onSecoundItem(int index);
}
