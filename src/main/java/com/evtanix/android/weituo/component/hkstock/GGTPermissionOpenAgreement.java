package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.evtanix.optimize.AgreementChromeClient;
import com.evtanix.optimize.AgreementClickListener;
import com.evtanix.optimize.AgreementCloseListener;
import com.evtanix.optimize.AgreementHandler;
import com.evtanix.optimize.AgreementResultReporter;
import com.evtanix.optimize.AgreementWebClient;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The HK connect's risk disclosure (风险揭示书) to read and sign: the web page of
 * R.string.ggt_agreement_url, and a confirm button that shows the load's progress and is enabled
 * once the page has loaded and the server says it is not signed yet (3071). Confirming signs it
 * (sign=1); the answer's message, once closed, reports the result to the permission page (3345)
 * as parameter 18.
 */
public class GGTPermissionOpenAgreement extends HKBasePage implements View.OnClickListener
{
	/** The server's notice of a signature done. */
	private static final int NOTICE_DONE = 3005;
	private final AgreementHandler handler = new AgreementHandler(this);
	private WebView webView;
	private Button confirmButton;
	private boolean pageLoaded;
	private boolean loadError;
	private boolean unsigned;

	public GGTPermissionOpenAgreement(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static Button getConfirmButton(GGTPermissionOpenAgreement page)
	{
		return page.confirmButton;
	}

	public static int getNextFrameId(GGTPermissionOpenAgreement page)
	{
		return 3345;
	}

	public static boolean isPageLoaded(GGTPermissionOpenAgreement page)
	{
		return page.pageLoaded;
	}

	public static void setPageLoaded(GGTPermissionOpenAgreement page, boolean loaded)
	{
		page.pageLoaded = loaded;
	}

	public static void setLoadError(GGTPermissionOpenAgreement page, boolean error)
	{
		page.loadError = error;
	}

	/** The page loaded without error and the disclosure is still to sign. */
	public static boolean isReadyToConfirm(GGTPermissionOpenAgreement page)
	{
		return page.pageLoaded && !page.loadError && page.unsigned;
	}

	public void handleCtrlData(CtrlDataMessage data)
	{
		unsigned = !"已签署".equals(data.getCtrlContent(3071));
		if (!unsigned)
		{
			confirmButton.setText(data.getCtrlContent(3071));
		}
		setButtonEnable(isReadyToConfirm(this));
	}

	public void setButtonEnable(boolean enable)
	{
		confirmButton.setEnabled(enable);
	}

	public void showRetMsgDialog(String message, boolean agreed)
	{
		Dialog dialog = DialogFactory.createDialog(getContext(), "提示", message, "关闭", "确定");
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new AgreementClickListener(this, dialog));
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new AgreementCloseListener(this, dialog));
		dialog.setOnDismissListener(new AgreementResultReporter(this, agreed));
		dialog.show();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		webView = (WebView) findViewById(R.id.ggt_agreement_web);
		confirmButton = (Button) findViewById(R.id.ggt_agreement_confirm);
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(this);
		webView.setWebViewClient(new AgreementWebClient(this, (AgreementClickListener) null));
		webView.setWebChromeClient(new AgreementChromeClient(this, (AgreementClickListener) null));
		webView.loadUrl(getResources().getString(R.string.ggt_agreement_url));
	}

	@Override
	public void onClick(View v)
	{
		setButtonEnable(false);
		send(3346, "sign=1");
	}

	@Override
	public void request()
	{
		send(3346, "");
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof CtrlDataMessage)
		{
			handler.obtainMessage(0, packet).sendToTarget();
		}
		else if (packet instanceof NoticeMessage)
		{
			NoticeMessage notice = (NoticeMessage) packet;
			handler.obtainMessage(notice.getId() == NOTICE_DONE ? 1 : 2, notice.getContent()).sendToTarget();
		}
	}
}
