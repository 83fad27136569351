package com.evtanix.optimize;

/**
 * Thrown when a client can't be given an instance id.
 */
public class InstanceException extends Exception
{
	public InstanceException(String message)
	{
		super(message);
	}
}
