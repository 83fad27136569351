package com.evtanix.optimize;

/**
 * Keeps what the pages share beside the page helper's values: the last self-stock table shown, for
 * the table to show again at once when it comes back.
 */
public class SharedStore
{
	private final PageHelper pageHelper;
	private ArrayPacket packet;

	public SharedStore(PageHelper pageHelper)
	{
		this.pageHelper = pageHelper;
	}

	public synchronized void save(ArrayPacket packet)
	{
		this.packet = packet;
	}

	public synchronized ArrayPacket load()
	{
		return packet;
	}
}
