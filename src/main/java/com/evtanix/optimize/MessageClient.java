package com.evtanix.optimize;

import com.evtanix.plat.android.CommunicationService;

/**
 * Sends the app's client messages, events and push messages to the server over the
 * service's connection, as requests to frame 0 with the message kind as page id.
 */
public class MessageClient
{
	private static final int KIND_MESSAGE = 1;
	private static final int KIND_PUSH = 2;
	private final CommunicationService service;

	public MessageClient(CommunicationService service)
	{
		this.service = service;
	}

	public static int getDefaultFlag()
	{
		return 0;
	}

	public void sendMessage(String message, int type, int flag)
	{
		service.sendCommand(0, KIND_MESSAGE, -1, "type=" + type + "\nflag=" + flag + "\nmessage=" + message);
	}

	public void push(PushMessage message)
	{
		service.sendCommand(0, KIND_PUSH, -1, "title=" + message.getTitle() + "\ntime=" + message.getTime());
	}

	public void sendEvent(int kind, int type, int subType)
	{
		service.sendCommand(0, kind, -1, "type=" + type + "\nsubtype=" + subType);
	}

	public void sendCommand(int command, int type, int dataType)
	{
		service.sendCommand(0, command, -1, "type=" + type + "\ndatatype=" + dataType);
	}
}
