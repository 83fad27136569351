/*
 * Shows the permission steps' states and routes the page's buttons. request and the submit button
 * both go to 3345, first empty and then with action=open. The disclosure and test buttons go
 * through MiddlewareProxy as a TradeRequest for 3346 or 3347. Replies reach receive and are passed
 * to PermissionOpenHandler, which was built with this page. Control data goes as message 0 with
 * the packet, and notice text as message 1.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PermissionDismissListener;
import com.evtanix.optimize.PermissionOpenHandler;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Opening the HK connect permission (港股通权限开通): the steps' states from the server (risk
 * disclosure 3071, knowledge test 3072, permission 3052), the entries to the disclosure (3346) and
 * the test (3347), and the open request (action=open), whose answer shows as a message.
 */
public class GGTPermissionOpen extends HKBasePage implements View.OnClickListener
{
	private final PermissionOpenHandler handler = new PermissionOpenHandler(this);
	private TextView agreementView;
	private TextView testView;
	private TextView permissionView;

	public GGTPermissionOpen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void updateView(CtrlDataMessage data)
	{
		// Each state view shows the server's text for its control exactly as given.
		agreementView.setText(data.getCtrlContent(3071));
		testView.setText(data.getCtrlContent(3072));
		permissionView.setText(data.getCtrlContent(3052));
	}

	public void showDialog(String message)
	{
		Dialog dialog = DialogFactory.createTipDialog(getContext(), "提示", message, "确定");
		// OK is handled by PermissionDismissListener, which receives this page and the dialog.
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new PermissionDismissListener(this, dialog));
		dialog.show();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		agreementView = (TextView) findViewById(R.id.ggt_open_agreement_state);
		testView = (TextView) findViewById(R.id.ggt_open_test_state);
		permissionView = (TextView) findViewById(R.id.ggt_open_permission_state);
		findViewById(R.id.ggt_open_agreement).setOnClickListener(this);
		findViewById(R.id.ggt_open_test).setOnClickListener(this);
		findViewById(R.id.ggt_open_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		// Submit asks the server to open the permission; the other two clicks are the disclosure
		// and test entries.
		if (id == R.id.ggt_open_submit)
		{
			send(3345, "action=open");
		}
		else
		{
			// Only three views have this listener, so any click other than submit or the
			// disclosure is the test entry, 3347.
			MiddlewareProxy.sendRequestInfo(new TradeRequest(0, id == R.id.ggt_open_agreement ? 3346 : 3347));
		}
	}

	@Override
	public void request()
	{
		// An empty 3345 request loads the step states.
		send(3345, "");
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof CtrlDataMessage)
		{
			// Both message kinds go through the handler: control data as the whole packet, and
			// notices as just their text.
			handler.obtainMessage(0, packet).sendToTarget();
		}
		else if (packet instanceof NoticeMessage)
		{
			handler.obtainMessage(1, ((NoticeMessage) packet).getContent()).sendToTarget();
		}
	}
}
