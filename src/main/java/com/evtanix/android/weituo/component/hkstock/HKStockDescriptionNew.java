package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.evtanix.optimize.BinaryNetMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.HtmlLoadRunnable;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The HK connect business description (港股通业务说明): the server sends it as GBK text whose
 * data= line holds the page's HTML in Base64, shown in a web view.
 */
public class HKStockDescriptionNew extends HKBasePage
{
	private WebView webView;
	private String html;
	private byte[] decodedData;

	public HKStockDescriptionNew(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static String getHtml(HKStockDescriptionNew page) { return page.html; }
	public static void setHtml(HKStockDescriptionNew page, String html) { page.html = html; }
	public static byte[] getDecodedData(HKStockDescriptionNew page) { return page.decodedData; }
	public static void setDecodedData(HKStockDescriptionNew page, byte[] data) { page.decodedData = data; }
	public static WebView getWebView(HKStockDescriptionNew page) { return page.webView; }

	/** The value of the text's data= line. */
	public static String extractData(HKStockDescriptionNew page, String text)
	{
		int start = text.indexOf("data=") + "data=".length();
		int end = text.indexOf('\n', start);
		return (end < 0 ? text.substring(start) : text.substring(start, end)).trim();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		webView = (WebView) findViewById(R.id.hk_description_web);
	}

	@Override
	public void request()
	{
		send(3349, "");
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof BinaryNetMessage)
		{
			post(new HtmlLoadRunnable(this, ((BinaryNetMessage) packet).getData()));
		}
	}
}
