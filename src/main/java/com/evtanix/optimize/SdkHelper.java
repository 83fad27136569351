/*
 * Holds a reference back to its SdkManager and has no behavior of its own.
 */
package com.evtanix.optimize;

class SdkHelper {
	final SdkManager owner;
	
	SdkHelper(SdkManager _manager) {
		owner = _manager;
	}
}
