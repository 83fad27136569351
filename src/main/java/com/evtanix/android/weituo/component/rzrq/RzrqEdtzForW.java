/*
 * Shows the total, financing and lending credit lines and lets the user submit new financing and
 * lending amounts. request sends the query, and receive moves each reply onto the main thread.
 * There, control data fills the three TextViews, and a notice shows a tip and queries again. A
 * commit click shows the typed amounts in a confirm dialog whose listeners take over from there.
 * request0 sends whatever commit text its caller passes in, and the static getters expose the
 * inputs, the formatter and the unit switch outside the class.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.EdtzForWConfirmListener;
import com.evtanix.optimize.EdtzForWDismissListener;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.text.DecimalFormat;

/**
 * 额度调整（分项）：分别输入融资额度和融券额度，可按万元输入，提交两项及其合计。
 */
public class RzrqEdtzForW extends LinearLayout implements PageLifecycle, RequestClient2, ComponentContainer2,
		View.OnClickListener
{
	/**
	 * Bound to the main looper, so views are updated on the main thread whatever thread receive is
	 * called on.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Formats with at most two decimals and no trailing zeros: 12.5 gives 12.5, 3.0 gives 3, and
	 * 1.239 gives 1.24.
	 */
	private final DecimalFormat formatter = new DecimalFormat("0.##");
	private EditText firstInput;
	private EditText secondInput;
	private CheckBox unitBox;
	private TextView totalView;
	private TextView financingView;
	private TextView lendingView;

	public RzrqEdtzForW(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static EditText getFirstInput(RzrqEdtzForW page) { return page.firstInput; }
	public static EditText getSecondInput(RzrqEdtzForW page) { return page.secondInput; }
	public static DecimalFormat getFormatter(RzrqEdtzForW page) { return page.formatter; }

	/** 1：按万元输入 */
	public static int getUnitMode(RzrqEdtzForW page)
	{
		// Returns 1 when the 万元 box is checked and 0 otherwise. unitBox is set in onFinishInflate,
		// so this needs inflation to have finished.
		return page.unitBox.isChecked() ? 1 : 0;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		firstInput = (EditText) findViewById(R.id.edtz_financing_input);
		secondInput = (EditText) findViewById(R.id.edtz_lending_input);
		unitBox = (CheckBox) findViewById(R.id.edtz_unit_wan);
		totalView = (TextView) findViewById(R.id.edtz_total);
		financingView = (TextView) findViewById(R.id.edtz_financing);
		lendingView = (TextView) findViewById(R.id.edtz_lending);
		// Only the commit button has a listener; the three display views are filled from receive.
		findViewById(R.id.edtz_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		// Nothing is checked here: the dialog shows the raw text of both inputs, even when it is
		// empty, and the confirm listener decides what gets sent.
		Dialog dialog = DialogFactory.createDialog(getContext(), "额度调整",
				"融资额度：" + firstInput.getText() + "\n融券额度：" + secondInput.getText(), "取消", "确定");
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new EdtzForWConfirmListener(this, dialog));
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new EdtzForWDismissListener(this, dialog));
		dialog.show();
	}

	public void request0(String text)
	{
		// Sends the commit text as given, with this page's instance id or -1.
		MiddlewareProxy.sendRequest(RzrqEdtz.FRAME_ID, RzrqEdtz.PAGE_COMMIT, getInstanceId(), text);
	}

	private int getInstanceId()
	{
		try
		{
			return ClientManager.getInstanceId(this);
		}
		catch (InstanceException e)
		{
			return -1;
		}
	}

	@Override
	public void request()
	{
		MiddlewareProxy.sendRequest(RzrqEdtz.FRAME_ID, RzrqEdtz.PAGE_QUERY, getInstanceId(), "");
	}

	@Override
	public void receive(final DataPacket packet)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (packet instanceof CtrlDataMessage)
				{
					CtrlDataMessage data = (CtrlDataMessage) packet;
					// Control ids 6212, 6216 and 6214 fill the total, financing and lending views,
					// each passed through TextUtil.clean first.
					totalView.setText(TextUtil.clean(data.getCtrlContent(6212)));
					financingView.setText(TextUtil.clean(data.getCtrlContent(6216)));
					lendingView.setText(TextUtil.clean(data.getCtrlContent(6214)));
				}
				else if (packet instanceof NoticeMessage)
				{
					NoticeMessage notice = (NoticeMessage) packet;
					Dialog dialog = DialogFactory.createTipDialog(getContext(), notice.getTitle(), notice.getContent(), "确定");
					dialog.findViewById(R.id.ok_btn).setOnClickListener(new EdtzForWDismissListener(RzrqEdtzForW.this, dialog));
					dialog.show();
					// Every notice, whatever its id, triggers a new query right away, without
					// waiting for the tip's button.
					request();
				}
			}
		});
	}

	@Override
	public TitleStruct getTitleStruct()
	{
		TitleStruct title = new TitleStruct();
		title.setTitle("额度调整");
		return title;
	}

	/**
	 * These remaining lifecycle and container hooks do nothing for this page.
	 */
	@Override public boolean getBottomVisiable() { return false; }
	@Override public boolean onMenuItemSelected(MenuItem item) { return false; }
	@Override public void onComponentContainerForeground() { }
	@Override public void onComponentContainerBackground() { }
	@Override public void onComponentContainerRemove() { }
	@Override public void lock() { }
	@Override public void unlock() { }
	@Override public void onActivity() { }
	@Override public void onBackground() { }
	@Override public void onForeground() { }
	@Override public void onPageFinishInflate() { }
	@Override public void parseRuntimeParam(RuntimeParam param) { }

	@Override
	public void onRemove()
	{
		// Unregisters the page from ClientManager, the same registry that getInstanceId asks for
		// the id.
		ClientManager.removeClient(this);
	}
}
