package com.evtanix.android.component.share;

import android.graphics.Bitmap;

/**
 * What one share sends: the title and an extra title appended to it, the text, the web link, the
 * thumbnail bitmap and app data, plus the key the share statistics are logged under.
 */
public class ShareHXDataModel
{
	private String title;
	private String extraTitle;
	private String content;
	private String webUrl;
	private String logKey;
	private String extInfo;
	private Bitmap bitmap;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getExtraTitle()
	{
		return extraTitle;
	}

	public void setExtraTitle(String extraTitle)
	{
		this.extraTitle = extraTitle;
	}

	public String getContent()
	{
		return content;
	}

	public void setShareContent(String content)
	{
		this.content = content;
	}

	public String getWebUrl()
	{
		return webUrl;
	}

	public void setWebUrl(String webUrl)
	{
		this.webUrl = webUrl;
	}

	public String getLogKey()
	{
		return logKey;
	}

	public void setLogKey(String logKey)
	{
		this.logKey = logKey;
	}

	/**
	 * Null unless set; the app share then carries no app data.
	 */
	public String getExtInfo()
	{
		return extInfo;
	}

	/** The app data of an app share, "market_code_type", that WeChat hands back when the share is opened. */
	public void setExtInfo(String extInfo)
	{
		this.extInfo = extInfo;
	}

	/**
	 * Null unless set; the share then uses the WeChat icon as its thumbnail.
	 */
	public Bitmap getBitmap()
	{
		return bitmap;
	}
}
