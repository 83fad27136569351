/*
 * Shows the margin account's credit line for this counter and submits a new total. request sends
 * the query, and receive passes each reply packet to handler as a message. handleCtrlMessage posts
 * control data to an AbossFieldUpdater, and handleNoticeMessage shows notices in a tip dialog. A
 * commit click checks the amount, sets pending and busy, builds codeParam and posts a confirmation
 * task instead of sending anything itself. The static accessors let code outside the class read
 * the views, the two settings switches and the request values, and reset the two flags. The view
 * fields are null until onFinishInflate has run.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.AbossClearTask;
import com.evtanix.optimize.AbossConfirmDialogTask;
import com.evtanix.optimize.AbossConfirmListener;
import com.evtanix.optimize.AbossDismissListener;
import com.evtanix.optimize.AbossFieldUpdater;
import com.evtanix.optimize.AbossHandler;
import com.evtanix.optimize.AbossQueryClickListener;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * A-BOSS 柜台的额度调整：开关 rzrq_edtz_detail 为 10000 时显示七项明细，否则显示八项额度，
 * 开关 rzrq_edtz_secondary 为 10000 时另显示四项。
 */
public class RzrqEdtzForAboss extends LinearLayout implements PageLifecycle, RequestClient2, ComponentContainer2,
		View.OnClickListener
{
	/**
	 * receive sends this handler message 1 with control data and message 2 with notices, and
	 * request sends message 4 when there is no margin login; AbossHandler decides what each
	 * message does.
	 */
	private final Handler handler = new AbossHandler(this);
	private TextView codeView;
	private TextView nameView;
	private TextView detail1View;
	private TextView detail2View;
	private TextView detail3View;
	private TextView detail4View;
	private TextView detail5View;
	private TextView detail6View;
	private TextView detail7View;
	private TextView field1View;
	private TextView field2View;
	private TextView field3View;
	private TextView field4View;
	private TextView field5View;
	private TextView field6View;
	private TextView field7View;
	private TextView field8View;
	private TextView secondary1View;
	private TextView secondary2View;
	private TextView secondary3View;
	private TextView secondary4View;
	private EditText amountInput;
	/** 已请用户确认，尚未提交 */
	private boolean pending;
	/** 正在提交 */
	private boolean busy;
	/**
	 * The commit's request text; it stays empty until the first accepted click in onClick.
	 */
	private String codeParam = "";

	public RzrqEdtzForAboss(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Each view getter returns null if it is called before onFinishInflate has looked the views
	 * up.
	 */
	public static TextView getCodeView(RzrqEdtzForAboss page) { return page.codeView; }
	public static TextView getNameView(RzrqEdtzForAboss page) { return page.nameView; }
	public static TextView getDetailView1(RzrqEdtzForAboss page) { return page.detail1View; }
	public static TextView getDetailView2(RzrqEdtzForAboss page) { return page.detail2View; }
	public static TextView getDetailView3(RzrqEdtzForAboss page) { return page.detail3View; }
	public static TextView getDetailView4(RzrqEdtzForAboss page) { return page.detail4View; }
	public static TextView getDetailView5(RzrqEdtzForAboss page) { return page.detail5View; }
	public static TextView getDetailView6(RzrqEdtzForAboss page) { return page.detail6View; }
	public static TextView getDetailView7(RzrqEdtzForAboss page) { return page.detail7View; }
	public static TextView getFieldView1(RzrqEdtzForAboss page) { return page.field1View; }
	public static TextView getFieldView2(RzrqEdtzForAboss page) { return page.field2View; }
	public static TextView getFieldView3(RzrqEdtzForAboss page) { return page.field3View; }
	public static TextView getFieldView4(RzrqEdtzForAboss page) { return page.field4View; }
	public static TextView getFieldView5(RzrqEdtzForAboss page) { return page.field5View; }
	public static TextView getFieldView6(RzrqEdtzForAboss page) { return page.field6View; }
	public static TextView getFieldView7(RzrqEdtzForAboss page) { return page.field7View; }
	public static TextView getFieldView8(RzrqEdtzForAboss page) { return page.field8View; }
	public static TextView getSecondaryView1(RzrqEdtzForAboss page) { return page.secondary1View; }
	public static TextView getSecondaryView2(RzrqEdtzForAboss page) { return page.secondary2View; }
	public static TextView getSecondaryView3(RzrqEdtzForAboss page) { return page.secondary3View; }
	public static TextView getSecondaryView4(RzrqEdtzForAboss page) { return page.secondary4View; }

	/**
	 * Read from the settings store on every call, so a changed setting counts at the next read; 0
	 * is returned when the key was never stored.
	 */
	public static int getModeFlag(RzrqEdtzForAboss page)
	{
		return MiddlewareProxy.getSettingsStoreRef().getInt("rzrq_edtz_detail", 0);
	}

	public static int getSecondaryModeFlag(RzrqEdtzForAboss page)
	{
		return MiddlewareProxy.getSettingsStoreRef().getInt("rzrq_edtz_secondary", 0);
	}

	/**
	 * Outside this class, the busy and pending flags change only through these two setters, and
	 * onClick accepts a commit only while both are false.
	 */
	public static void setBusyFlag(RzrqEdtzForAboss page, boolean value) { page.busy = value; }
	public static void setPendingFlag(RzrqEdtzForAboss page, boolean value) { page.pending = value; }
	/**
	 * The account parameter is this page's ClientManager instance id, or -1 when ClientManager
	 * throws InstanceException.
	 */
	public static int getAccountParam(RzrqEdtzForAboss page) { return page.getInstanceId(); }
	public static String getCodeParam(RzrqEdtzForAboss page) { return page.codeParam; }

	/**
	 * The update is posted to the view's queue instead of running inside this call.
	 */
	public static void handleCtrlMessage(RzrqEdtzForAboss page, CtrlDataMessage data)
	{
		page.post(new AbossFieldUpdater(page, data));
	}

	/** 调整结果：成功时确定后重新查询额度。 */
	public static void handleNoticeMessage(RzrqEdtzForAboss page, NoticeMessage notice)
	{
		// The tip dialog has a single 确定 button; its ok_btn view is looked up so the listener
		// chosen below can be attached.
		Dialog dialog = DialogFactory.createTipDialog(page.getContext(), notice.getTitle(), notice.getContent(), "确定");
		View ok = dialog.findViewById(R.id.ok_btn);
		// Only the done notice posts the clear task and attaches the confirm listener; any other
		// notice id just closes the dialog when 确定 is tapped.
		if (notice.getId() == RzrqEdtz.NOTICE_DONE)
		{
			// Because the task is posted, the clear runs after this method returns and the dialog
			// is already showing.
			page.post(new AbossClearTask(page));
			ok.setOnClickListener(new AbossConfirmListener(page, dialog));
		}
		else
		{
			ok.setOnClickListener(new AbossDismissListener(page, dialog));
		}
		dialog.show();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		codeView = (TextView) findViewById(R.id.aboss_code);
		nameView = (TextView) findViewById(R.id.aboss_name);
		detail1View = (TextView) findViewById(R.id.aboss_detail1);
		detail2View = (TextView) findViewById(R.id.aboss_detail2);
		detail3View = (TextView) findViewById(R.id.aboss_detail3);
		detail4View = (TextView) findViewById(R.id.aboss_detail4);
		detail5View = (TextView) findViewById(R.id.aboss_detail5);
		detail6View = (TextView) findViewById(R.id.aboss_detail6);
		detail7View = (TextView) findViewById(R.id.aboss_detail7);
		field1View = (TextView) findViewById(R.id.aboss_field1);
		field2View = (TextView) findViewById(R.id.aboss_field2);
		field3View = (TextView) findViewById(R.id.aboss_field3);
		field4View = (TextView) findViewById(R.id.aboss_field4);
		field5View = (TextView) findViewById(R.id.aboss_field5);
		field6View = (TextView) findViewById(R.id.aboss_field6);
		field7View = (TextView) findViewById(R.id.aboss_field7);
		field8View = (TextView) findViewById(R.id.aboss_field8);
		secondary1View = (TextView) findViewById(R.id.aboss_secondary1);
		secondary2View = (TextView) findViewById(R.id.aboss_secondary2);
		secondary3View = (TextView) findViewById(R.id.aboss_secondary3);
		secondary4View = (TextView) findViewById(R.id.aboss_secondary4);
		amountInput = (EditText) findViewById(R.id.edtz_amount);
		// The commit button is handled by onClick below, while the query button has its own
		// listener bound to this page.
		findViewById(R.id.edtz_commit).setOnClickListener(this);
		findViewById(R.id.aboss_query).setOnClickListener(new AbossQueryClickListener(this));
	}

	@Override
	public void onClick(View view)
	{
		// A tap while a commit is waiting for confirmation or is being sent is dropped.
		if (pending || busy)
		{
			return;
		}
		// The trimmed text must parse as a number above zero. Empty or non-numeric text throws
		// NumberFormatException and returns, just as zero or negative amounts do; the flags stay
		// unchanged and nothing is shown.
		String text = amountInput.getText().toString().trim();
		try
		{
			if (Double.parseDouble(text) <= 0)
			{
				return;
			}
		}
		catch (NumberFormatException e)
		{
			return;
		}
		// Both flags are set before the confirmation is posted, so every later tap is dropped
		// until the setters clear them.
		pending = true;
		busy = true;
		// For the input 50000, the text is three newline-separated lines: ctrlcount=1,
		// ctrlid_0=6221 and ctrlvalue_0=50000. That is one control, id 6221, holding the amount
		// exactly as trimmed.
		codeParam = "ctrlcount=1\nctrlid_0=6221\nctrlvalue_0=" + text;
		// Only the confirmation is posted here, with its title, the message naming the amount, and
		// RzrqEdtz.PAGE_COMMIT; no commit request is sent by this method.
		post(new AbossConfirmDialogTask(this, "额度调整", "确定将授信总额度调整为" + text + "元？", RzrqEdtz.PAGE_COMMIT));
	}

	/**
	 * Returns -1 instead of throwing when ClientManager has no id for this page, and that -1 is
	 * passed on to requests as it is.
	 */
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
		// Without a margin-trading login, no query is sent and the handler gets message 4 instead.
		if (!MiddlewareProxy.getUserConfig().isRzrqLogin())
		{
			handler.sendEmptyMessage(4);
			return;
		}
		// The query carries an empty parameter; the reply arrives through receive.
		MiddlewareProxy.sendRequest(RzrqEdtz.FRAME_ID, RzrqEdtz.PAGE_QUERY, getInstanceId(), "");
	}

	@Override
	public void receive(DataPacket packet)
	{
		// Packets of any other type are ignored.
		if (packet instanceof CtrlDataMessage)
		{
			handler.obtainMessage(1, packet).sendToTarget();
		}
		else if (packet instanceof NoticeMessage)
		{
			handler.obtainMessage(2, packet).sendToTarget();
		}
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
