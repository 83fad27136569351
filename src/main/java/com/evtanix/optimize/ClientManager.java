package com.evtanix.optimize;

import android.util.SparseArray;

import java.util.IdentityHashMap;

/**
 * Gives each client the instance id that its requests carry, and finds the client a reply is for.
 * A removed client gets no more replies.
 */
public class ClientManager
{
	private static final IdentityHashMap<RequestClient2, Integer> ids = new IdentityHashMap<RequestClient2, Integer>();
	private static final SparseArray<RequestClient2> clients = new SparseArray<RequestClient2>();
	private static int nextId = 1;

	public static synchronized int getInstanceId(RequestClient2 client) throws InstanceException
	{
		if (client == null)
		{
			throw new InstanceException("no client");
		}
		Integer id = ids.get(client);
		if (id == null)
		{
			id = nextId++;
			ids.put(client, id);
			clients.put(id, client);
		}
		return id;
	}

	public static synchronized void removeClient(RequestClient2 client)
	{
		Integer id = ids.remove(client);
		if (id != null)
		{
			clients.remove(id);
		}
	}

	public static synchronized RequestClient2 getClient(int instanceId)
	{
		return clients.get(instanceId);
	}
}
