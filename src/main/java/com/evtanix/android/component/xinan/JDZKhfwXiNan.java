/*
 * Customer service page: an intro wrapped around a picture, the current user's account, and a
 * logout button. The button only sends message 1 to JDZKhfwHandler. onSessionCleared logs the user
 * out through UserInfoManager, sends message 0 and posts a ShowMsgDialogTask. refresh runs on
 * every onForeground; it shows the account or hides the button.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.JDZKhfwCloseListener;
import com.evtanix.optimize.JDZKhfwHandler;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowMsgDialogTask;
import com.evtanix.optimize.UserInfo;
import com.evtanix.optimize.UserInfoManager;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 客户服务: the service's introduction around its picture, the signed-in customer and signing out.
 */
public class JDZKhfwXiNan extends LinearLayout implements PageLifecycle
{
	/**
	 * Created with the field, before inflation, so the click listener and onSessionCleared can
	 * always reach it.
	 */
	private final JDZKhfwHandler handler = new JDZKhfwHandler(this);

	private TextView userView;

	private Button logoutButton;

	public JDZKhfwXiNan(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		FloatImageText intro = (FloatImageText) findViewById(R.id.khfw_intro);
		// Each setter resets the view's line cache, so the order of these two calls does not
		// change the result.
		intro.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.hf_kh));
		intro.setText(getResources().getString(R.string.khfw_intro));
		userView = (TextView) findViewById(R.id.khfw_user);
		logoutButton = (Button) findViewById(R.id.khfw_logout);
		logoutButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The click does not log out itself; it only sends message 1.
				handler.sendEmptyMessage(1);
			}
		});
	}

	/** Shows the signed-in customer, or that no one is signed in. */
	public void refresh()
	{
		UserInfo user = UserInfoManager.getInstance().getCurrentUser();
		// With no user, the button becomes GONE and takes no space; once there is a user it is
		// shown again.
		if (user == null)
		{
			userView.setText(R.string.khfw_no_user);
			logoutButton.setVisibility(View.GONE);
		}
		else
		{
			// The unified account fills the placeholder of the khfw_user format string.
			userView.setText(getResources().getString(R.string.khfw_user, user.getUnifiedAccount()));
			logoutButton.setVisibility(View.VISIBLE);
		}
	}

	public static String getDialogMessage()
	{
		return "您已退出登录";
	}

	/** Called once monitoring has stopped: signs the customer out, refreshes and says so. */
	public static void onSessionCleared(JDZKhfwXiNan page)
	{
		// The logout comes first, so the message and the posted dialog both run when there is no
		// current user.
		UserInfoManager.getInstance().logout();
		page.handler.sendEmptyMessage(0);
		// post queues the dialog on the UI thread behind the work already waiting there.
		page.post(new ShowMsgDialogTask(page));
	}

	public void showMsgDialog(Object message, boolean cancelable)
	{
		// String.valueOf turns a null message into "null". cancelable decides whether the back key
		// closes the dialog.
		new AlertDialog.Builder(getContext()).setTitle("提示").setMessage(String.valueOf(message))
				.setCancelable(cancelable).setPositiveButton("确定", new JDZKhfwCloseListener(this)).show();
	}

	@Override
	public void lock()
	{
	}

	@Override
	public void unlock()
	{
	}

	@Override
	public void onActivity()
	{
	}

	@Override
	public void onBackground()
	{
	}

	@Override
	public void onForeground()
	{
		// Runs on every return to the foreground, so a login or logout made elsewhere shows up
		// here.
		refresh();
	}

	@Override
	public void onPageFinishInflate()
	{
	}

	@Override
	public void onRemove()
	{
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}
}
