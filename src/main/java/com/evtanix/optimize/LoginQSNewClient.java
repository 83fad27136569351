package com.evtanix.optimize;

import com.evtanix.android.component.LoginQSNew;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.io.UnsupportedEncodingException;

/**
 * LoginQSNew's requests. With a phone only it asks for a password by SMS (a verify code when the
 * page binds a phone) and starts the button's countdown; with a phone and a password it logs in
 * (binds the phone with that code when binding). The answers: notice 3044 logs the user in; the
 * SMS and bind answers carry ret (0 for done) and msg lines, the bind answers as bytes.
 */
public class LoginQSNewClient implements RequestClient2
{
	/** The frame and page of the phone-binding host's requests. */
	static final int BIND_FRAME_ID = 4209;
	static final int BIND_PAGE_ID = 1101;
	final LoginQSNew page;
	private final String phone;
	private final String password;

	public LoginQSNewClient(LoginQSNew page, String phone)
	{
		this(page, phone, null);
	}

	public LoginQSNewClient(LoginQSNew page, String phone, String password)
	{
		this.page = page;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void request()
	{
		int instanceId;
		try
		{
			instanceId = ClientManager.getInstanceId(this);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
			return;
		}
		LoginQSNew.setPhone(page, phone);
		if (password == null)
		{
			LoginQSNew.setCounting(page, true);
			LoginQSNew.setCountdown(page, LoginQSNew.getDisableTime(page));
			LoginQSNew.getUiHandler(page).post(LoginQSNew.getCountdownRunnable(page));
			if (LoginQSNew.isBindPhoneNumber)
			{
				MiddlewareProxy.sendCommand(BIND_FRAME_ID, BIND_PAGE_ID, instanceId,
						LoginQSNew.createSendCodeRequest(page, phone));
			}
			else
			{
				MiddlewareProxy.sendRequest(LoginQSNew.FRAMEID, LoginQSNew.REGISTER_PAGEID, instanceId,
						LoginQSNew.createCheckRequest(page, phone));
			}
		}
		else if (LoginQSNew.isBindPhoneNumber)
		{
			LoginQSNew.setCode(page, password);
			MiddlewareProxy.sendCommand(BIND_FRAME_ID, BIND_PAGE_ID, instanceId,
					LoginQSNew.createBindRequest(page, phone, password));
		}
		else
		{
			LoginQSNew.setPassword(page, password);
			MiddlewareProxy.sendRequest(LoginQSNew.FRAMEID, LoginQSNew.PAGEID, instanceId,
					LoginQSNew.createLoginRequest(page, phone, password));
		}
	}

	@Override
	public void receive(DataPacket packet)
	{
		ClientManager.removeClient(this);
		String title = null;
		String text = null;
		if (packet instanceof NoticeMessage)
		{
			NoticeMessage notice = (NoticeMessage) packet;
			if (notice.getId() == Login2LoginClient.NOTICE_LOGIN_OK)
			{
				onLoggedIn(notice.getContent());
				return;
			}
			title = notice.getTitle();
			text = notice.getContent();
		}
		else if (packet instanceof BinaryNetMessage)
		{
			try
			{
				text = new String(((BinaryNetMessage) packet).getData(), "GBK");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
				return;
			}
		}
		else
		{
			return;
		}
		KeyValueParser answer = new KeyValueParser(text);
		final boolean done = "0".equals(answer.getValue(LoginQSNew.TAG_RET));
		final String message = answer.getValue(LoginQSNew.TAG_MSG) != null ? answer.getValue(LoginQSNew.TAG_MSG) : text;
		final String alertTitle = title;
		LoginQSNew.setMessage(page, message);
		if (done && password != null)
		{
			// only a bind answers a phone and code with ret=0
			MiddlewareProxy.getUserSession().setMobile(phone);
			LoginQSNew.isBindPhoneNumber = false;
		}
		page.post(new Runnable()
		{
			@Override
			public void run()
			{
				LoginAndRegisterActivity activity = LoginQSNew.getActivity(page);
				if (password == null)
				{
					LoginQSNew.setSmsState(page, done ? 1 : 2);
					LoginQSNew.getTipText(page).setText(message);
					if (done)
					{
						return;
					}
					LoginQSNew.setCountdown(page, 0);
				}
				else if (done)
				{
					ToastHelper.makeText(activity, message, 2000, 0).show();
					activity.closePage();
					return;
				}
				activity.showAlert(alertTitle != null ? alertTitle : activity.getString(R.string.tip_str), message);
			}
		});
	}

	/** Takes the user of the login reply, keeps the name for the page's list and closes the page. */
	private void onLoggedIn(String reply)
	{
		MiddlewareProxy.getUserSession().setUserInfo(reply);
		String records = SpUtil.getString(page.getContext(), "_sp_username_record", "usernames");
		if (records == null || records.length() == 0)
		{
			records = phone;
		}
		else if (!("," + records + ",").contains("," + phone + ","))
		{
			records = records + "," + phone;
		}
		SpUtil.putString(page.getContext(), "_sp_username_record", "usernames", records);
		page.post(new Runnable()
		{
			@Override
			public void run()
			{
				LoginQSNew.getActivity(page).closePage();
			}
		});
	}
}
