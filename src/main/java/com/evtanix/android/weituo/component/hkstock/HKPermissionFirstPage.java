/*
 * Shows the HK connect permission state and offers three entries that each open a further page.
 * onFinishInflate binds the three text views and makes this page the click listener of the three
 * entries. request asks for page 3344, and receive hands each control-data or notice reply to the
 * UI thread. The static handlers take the page as their argument and either write the control
 * values into the views or raise a tip dialog.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.CtrlDataTask;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.FirstPageClickListener;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.TextDataTask;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The HK connect permission's home (港股通权限): the account's permission (3052), its risk
 * disclosure (3071) and knowledge test (3072) as the server tells them, and the entries to open
 * the permission (3345), the business description (3349) and the corporate-action declaration
 * (3348).
 */
public class HKPermissionFirstPage extends HKBasePage implements View.OnClickListener
{
	private TextView permissionView;
	private TextView agreementView;
	private TextView testView;

	public HKPermissionFirstPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static void onCtrlDataReceived(HKPermissionFirstPage page, CtrlDataMessage data)
	{
		// The three views are set only in onFinishInflate, so this must run after inflation or it
		// fails on a null view.
		page.permissionView.setText(data.getCtrlContent(3052));
		page.agreementView.setText(data.getCtrlContent(3071));
		page.testView.setText(data.getCtrlContent(3072));
	}

	public static void onTextDataReceived(HKPermissionFirstPage page, NoticeMessage notice)
	{
		Dialog dialog = DialogFactory.createTipDialog(page.getContext(), notice.getTitle(), notice.getContent(), "确定");
		// The OK button's listener is given the page, the dialog and the notice's id, so its click
		// can act on that particular notice.
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new FirstPageClickListener(page, dialog, notice.getId()));
		dialog.show();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		permissionView = (TextView) findViewById(R.id.hk_permission_state);
		agreementView = (TextView) findViewById(R.id.hk_permission_agreement);
		testView = (TextView) findViewById(R.id.hk_permission_test);
		findViewById(R.id.hk_permission_open).setOnClickListener(this);
		findViewById(R.id.hk_permission_description).setOnClickListener(this);
		findViewById(R.id.hk_permission_declare).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		// Only the three entries carry this listener, so a view that is neither open nor
		// description is the declare entry; for example, tapping hk_permission_description gives
		// 3349 and tapping hk_permission_declare falls through to 3348.
		int page = id == R.id.hk_permission_open ? 3345 : id == R.id.hk_permission_description ? 3349 : 3348;
		MiddlewareProxy.sendRequestInfo(new TradeRequest(0, page));
	}

	@Override
	public void request()
	{
		// This goes under frame 3330 with an empty request text and the page's instance id, which
		// is -1 if the lookup fails.
		send(3344, "");
	}

	@Override
	public void receive(DataPacket packet)
	{
		// Packets of any other type are dropped; post queues the work on the view's UI thread,
		// where the text views may be touched.
		if (packet instanceof CtrlDataMessage)
		{
			post(new CtrlDataTask(this, packet));
		}
		else if (packet instanceof NoticeMessage)
		{
			post(new TextDataTask(this, packet));
		}
	}
}
