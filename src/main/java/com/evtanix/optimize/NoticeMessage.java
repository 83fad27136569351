package com.evtanix.optimize;

/**
 * A text notice from the server: its id, title and content.
 */
public class NoticeMessage extends DataPacket
{
	private final int id;
	private final String title;
	private final String content;

	public NoticeMessage(int frameId, int pageId, int instanceId, int id, String title, String content)
	{
		super(frameId, pageId, instanceId);
		this.id = id;
		this.title = title;
		this.content = content;
	}

	public int getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getContent()
	{
		return content;
	}
}
