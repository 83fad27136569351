package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;

/**
 * Sends a text request to a frame and page of the server and hands the one reply to its listener,
 * on the main thread when asked to.
 */
public class RequestClient extends BaseRequestClient
{
	private final int frameId;
	private final int pageId;
	private final String data;
	private final boolean uiThread;

	public RequestClient(int frameId, int pageId, boolean useCache, int instanceId, String data,
			boolean uiThread, boolean voidCallback, boolean connectNow)
	{
		this.frameId = frameId;
		this.pageId = pageId;
		this.data = data;
		this.uiThread = uiThread;
	}

	@Override
	public void request()
	{
		try
		{
			instanceId = ClientManager.getInstanceId(this);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
			return;
		}
		MiddlewareProxy.sendRequest(frameId, pageId, instanceId, data);
	}

	@Override
	public void receive(final DataPacket packet)
	{
		ClientManager.removeClient(this);
		if (listener == null)
		{
			return;
		}
		if (uiThread)
		{
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onResponse(packet);
				}
			});
		}
		else
		{
			listener.onResponse(packet);
		}
	}
}
