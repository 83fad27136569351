package com.evtanix.optimize;

/**
 * The broker's own jumps: a client.html link, set in the broker's resources, opens the page it
 * names through ClientHtmlJumper.
 */
public class CustomJumpManager
{
	private static final CustomJumpManager instance = new CustomJumpManager();

	public static CustomJumpManager getInstance()
	{
		return instance;
	}

	/** Opens the link's page; false when the link names none. */
	public boolean canJump(String link)
	{
		return ClientHtmlJumper.handleClientHtmlUrl(link, null);
	}
}
