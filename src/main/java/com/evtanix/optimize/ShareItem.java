package com.evtanix.optimize;

/** One detail row: a field's id, its name (title) and its value (content). */
public class ShareItem
{
	private final int id;
	private final String title;
	private final String content;

	public ShareItem(int id, String title, String content)
	{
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
