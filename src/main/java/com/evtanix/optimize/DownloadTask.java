package com.evtanix.optimize;

/**
 * A file to download: its address, the name of what it is, the title the download shows, and
 * the folder it goes to (null: the system's own).
 */
public class DownloadTask
{
	public String url;
	public String name;
	public String title;
	public String path;
}
