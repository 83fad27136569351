package com.evtanix.optimize;

import com.evtanix.android.weituo.sms.SmsVerifyPage;

/**
 * Asks the server (3031/20282) to send an SMS code to the phone the SMS page shows (36834). A
 * notice of error (3004) shows its text in a dialog; any other answer means the code was sent,
 * and the code button counts down.
 */
public class SmsCodeSendClient implements RequestClient2
{
	static final int FRAME_ID = 3031;
	static final int PAGE_ID = 20282;
	static final int NOTICE_ERROR = 3004;
	final SmsVerifyPage page;

	/** The second argument is not used. */
	public SmsCodeSendClient(SmsVerifyPage page, Object unused)
	{
		this.page = page;
	}

	@Override
	public void request()
	{
		MiddlewareProxy.sendRequest(FRAME_ID, PAGE_ID, SmsVerifyPage.getInstanceIdOf(page, this),
				"ctrlcount=1\nctrlid_0=36834\nctrlvalue_0=" + SmsVerifyPage.getPhoneText(page).getText());
	}

	@Override
	public void receive(DataPacket packet)
	{
		ClientManager.removeClient(this);
		if (packet instanceof NoticeMessage && ((NoticeMessage) packet).getId() == NOTICE_ERROR)
		{
			SmsVerifyPage.getHandler(page).obtainMessage(2, ((NoticeMessage) packet).getContent()).sendToTarget();
		}
		else
		{
			SmsVerifyPage.getHandler(page).obtainMessage(4).sendToTarget();
		}
	}
}
