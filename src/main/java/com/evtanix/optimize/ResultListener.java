/*
 * Receives the body of an HTTP GET on success, or its failure code.
 */
package com.evtanix.optimize;

public interface ResultListener {
	void receiveSuccess(final String data);
	
	void receiveFail(int code);
}
