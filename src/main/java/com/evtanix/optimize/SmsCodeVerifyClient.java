package com.evtanix.optimize;

import com.evtanix.android.weituo.sms.SmsVerifyPage;

/**
 * Sends the code typed on the SMS page (34339) for the server to check (3031/20283). A notice of
 * error (3004) shows its text in a dialog; any other answer means the code was right, and the
 * pending request is sent again.
 */
public class SmsCodeVerifyClient implements RequestClient2
{
	static final int FRAME_ID = 3031;
	static final int PAGE_ID = 20283;
	static final int NOTICE_ERROR = 3004;
	final SmsVerifyPage page;

	/** The second argument is not used. */
	public SmsCodeVerifyClient(SmsVerifyPage page, Object unused)
	{
		this.page = page;
	}

	@Override
	public void request()
	{
		MiddlewareProxy.sendRequest(FRAME_ID, PAGE_ID, SmsVerifyPage.getInstanceIdOf(page, this),
				"ctrlcount=1\nctrlid_0=34339\nctrlvalue_0=" + SmsVerifyPage.getCodeInput(page).getText());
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
			SmsVerifyPage.getHandler(page).obtainMessage(5).sendToTarget();
		}
	}
}
