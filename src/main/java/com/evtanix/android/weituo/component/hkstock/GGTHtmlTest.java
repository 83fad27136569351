/*
 * Loads the test page on a background thread started from onPageFinishInflate. fetch reads the URL
 * into htmlContent as UTF-8, and HtmlFileWriter is then run. If the fetch fails, a retry message
 * is posted to the UI thread. onFinishInflate sets up the web view with JavaScript and a
 * RiskQuestionWebClient. The helper classes reach the page's state through the static getters.
 * Notices go through handleTextDate to ShowMessageDialogTask, which runs on the UI thread.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.HtmlDismissListener;
import com.evtanix.optimize.HtmlFileWriter;
import com.evtanix.optimize.HtmlLoadHandler;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.RiskQuestionWebClient;
import com.evtanix.optimize.ShowMessageDialogTask;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The HK connect knowledge test (港股通知识测评): the questionnaire page (R.string.ggt_test_url)
 * is fetched, written to a file and shown; once it has loaded, its web client asks the server for
 * the questions of the paper (32656) and renders them, and sends the answers the page submits. The
 * server's verdict shows as a message.
 */
public class GGTHtmlTest extends HKBasePage
{
	private static final String HTML_FILE = "ggt_risk_test.html";
	/**
	 * Shared with helpers through getLoadHandler.
	 */
	private final HtmlLoadHandler loadHandler = new HtmlLoadHandler(this, (HtmlFileWriter) null);
	private WebView webView;
	private String htmlContent;

	public GGTHtmlTest(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** The test paper asked for and answered. */
	public static String getCtrlValue(GGTHtmlTest page)
	{
		// Read from resources on each call.
		return page.getResources().getString(R.string.ggt_test_paper);
	}

	public static String getHtmlContent(GGTHtmlTest page)
	{
		return page.htmlContent;
	}

	public static String getHtmlFileName(GGTHtmlTest page)
	{
		return HTML_FILE;
	}

	public static HtmlLoadHandler getLoadHandler(GGTHtmlTest page)
	{
		return page.loadHandler;
	}

	public static WebView getWebView(GGTHtmlTest page)
	{
		return page.webView;
	}

	/**
	 * Used for the load-failure text below; the OK listener receives this page as well as the
	 * dialog.
	 */
	public void showRetMsgDialog(String message)
	{
		Dialog dialog = DialogFactory.createTipDialog(getContext(), "提示", message, "确定");
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new HtmlDismissListener(this, dialog));
		dialog.show();
	}

	public void handleTextDate(NoticeMessage notice)
	{
		// post moves the dialog onto the UI thread, and the notice id travels along with its text.
		post(new ShowMessageDialogTask(this, notice.getContent(), notice.getId()));
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		webView = (WebView) findViewById(R.id.ggt_test_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new RiskQuestionWebClient(this, (HtmlFileWriter) null));
	}

	@Override
	public void onPageFinishInflate()
	{
		// The URL is read here; the network fetch runs on a new thread, since Android does not
		// allow network access on the main thread.
		final String url = getResources().getString(R.string.ggt_test_url);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// htmlContent is set before HtmlFileWriter runs, on this same background
					// thread.
					htmlContent = fetch(url);
					new HtmlFileWriter(GGTHtmlTest.this).run();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					// The error dialog must be built on the UI thread, so it is posted there.
					post(new Runnable()
					{
						@Override
						public void run()
						{
							showRetMsgDialog("测评页面加载失败，请检查网络后重试");
						}
					});
				}
			}
		}).start();
	}

	private static String fetch(String url) throws IOException
	{
		InputStream in = new URL(url).openStream();
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads up to 4096 bytes at a time until read reports end of stream with -1.
			for (int n; (n = in.read(buffer)) > 0;)
			{
				out.write(buffer, 0, n);
			}
			// All bytes are decoded together as UTF-8 after reading, so a multibyte character
			// split across two reads stays whole.
			return new String(out.toByteArray(), "UTF-8");
		}
		finally
		{
			// The stream is closed on both success and failure.
			in.close();
		}
	}
}
