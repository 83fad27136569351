package com.evtanix.optimize;

/**
 * Asks the server whether the logged-in user may trade options before the option tab (3601)
 * opens, and hands the reply to its callback.
 */
public class ActionRunner implements RequestClient2
{
	public static final int OPTION_PAGE_ID = 3601;
	private static final int CHECK_PAGE_ID = 22001;
	private final ActionCallback callback;

	public ActionRunner(ActionCallback callback)
	{
		this.callback = callback;
	}

	public void run()
	{
		request();
	}

	@Override
	public void request()
	{
		try
		{
			MiddlewareProxy.sendRequest(OPTION_PAGE_ID, CHECK_PAGE_ID, ClientManager.getInstanceId(this),
					"sid=" + MiddlewareProxy.getSessionKey());
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void receive(DataPacket packet)
	{
		ClientManager.removeClient(this);
		callback.onResponse(packet);
	}
}
