/*
 * Sends one login request and handles its single reply. The client first removes itself from
 * ClientManager, then stores the user info when the login succeeds, and finally moves to the
 * activity's UI thread to close the page or show the server's message.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.Login2;
import com.evtanix.android.component.LoginQSNew;
import com.evtanix.plat.android.LoginAndRegisterActivity;

/**
 * Sends Login2's account and password login and handles the server's answer: notice 3044 logs the
 * user in and closes the login page; any other notice shows the server's message.
 */
public class Login2LoginClient implements RequestClient2
{
	static final int NOTICE_LOGIN_OK = 3044;
	final Login2 page;
	private final String username;
	private final String password;

	public Login2LoginClient(Login2 page, String username, String password)
	{
		this.page = page;
		this.username = username;
		this.password = password;
	}

	@Override
	public void request()
	{
		try
		{
			// The instance id links the server's reply back to this client; if ClientManager
			// cannot give one, nothing is sent and only a stack trace is printed.
			MiddlewareProxy.sendRequest(LoginQSNew.FRAMEID, LoginQSNew.PAGEID, ClientManager.getInstanceId(this),
					Login2.createLoginRequest(page, username, password));
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void receive(DataPacket packet)
	{
		ClientManager.removeClient(this);
		// Packets that are not notices are dropped after deregistering, so the page gets no
		// feedback for them.
		if (!(packet instanceof NoticeMessage))
		{
			return;
		}
		final NoticeMessage notice = (NoticeMessage) packet;
		final LoginAndRegisterActivity activity = Login2.getActivity(page);
		if (notice.getId() == NOTICE_LOGIN_OK)
		{
			// The session is updated on the receiving thread, before the page-closing runnable is
			// queued.
			MiddlewareProxy.getUserSession().setUserInfo(notice.getContent());
		}
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (notice.getId() == NOTICE_LOGIN_OK)
				{
					activity.closePage();
				}
				else
				{
					activity.showAlert(notice.getTitle(), notice.getContent());
				}
			}
		});
	}
}
