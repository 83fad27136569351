/*
 * Shows the credit account's current limit figures and submits a request for a new total limit.
 * request sends PAGE_QUERY after a login check. receive forwards control data as message 1 and
 * notices as message 2 to the handler, and the static methods post field updates or show the
 * result dialog. The commit button checks the typed amount, stores the request body in codeParam
 * and posts a confirmation task for PAGE_COMMIT. The notice button goes through a separate
 * response receiver, which onRemove removes along with the page.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.EdtzClearTask;
import com.evtanix.optimize.EdtzConfirmDialogTask;
import com.evtanix.optimize.EdtzConfirmListener;
import com.evtanix.optimize.EdtzDismissListener;
import com.evtanix.optimize.EdtzFieldUpdater;
import com.evtanix.optimize.EdtzHandler;
import com.evtanix.optimize.EdtzResponseReceiver;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 融资融券额度调整：显示信用账户当前的额度，申请新的授信总额度。
 */
public class RzrqEdtz extends LinearLayout implements PageLifecycle, RequestClient2, ComponentContainer2,
		View.OnClickListener
{
	public static final int FRAME_ID = 2699;
	/** 查询当前额度 */
	public static final int PAGE_QUERY = 20045;
	/** 提交额度调整 */
	public static final int PAGE_COMMIT = 20046;
	/** 服务器回复调整成功的消息号 */
	public static final int NOTICE_DONE = 3000;

	private final Handler handler = new EdtzHandler(this);
	/**
	 * A second request client owned by this page; onRemove must remove it along with the page.
	 */
	private final EdtzResponseReceiver noticeReceiver = new EdtzResponseReceiver(this);
	private TextView nameView;
	private TextView countView;
	private TextView priceView;
	private TextView amountView;
	private TextView dateView;
	private TextView balanceView;
	private TextView statusView;
	private TextView resultView;
	private EditText amountInput;
	private boolean detailShown = true;
	/**
	 * Request body for the commit, built in onClick before the confirm task is posted and read
	 * back through getCodeParam.
	 */
	private String codeParam = "";

	public RzrqEdtz(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static TextView getNameView(RzrqEdtz page) { return page.nameView; }
	public static TextView getCountView(RzrqEdtz page) { return page.countView; }
	public static TextView getPriceView(RzrqEdtz page) { return page.priceView; }
	public static TextView getAmountView(RzrqEdtz page) { return page.amountView; }
	public static TextView getDateView(RzrqEdtz page) { return page.dateView; }
	public static TextView getBalanceView(RzrqEdtz page) { return page.balanceView; }
	public static TextView getStatusView(RzrqEdtz page) { return page.statusView; }
	public static TextView getResultView(RzrqEdtz page) { return page.resultView; }

	public static boolean isDetailShown(RzrqEdtz page)
	{
		return page.detailShown;
	}

	public static int getAccountParam(RzrqEdtz page)
	{
		// The account parameter is this page's client instance id, or -1 when none is found.
		return page.getInstanceId();
	}

	public static String getCodeParam(RzrqEdtz page)
	{
		return page.codeParam;
	}

	public static void handleCtrlMessage(RzrqEdtz page, CtrlDataMessage data)
	{
		// The fields are filled by a task posted to the view's queue, not inside this call.
		page.post(new EdtzFieldUpdater(page, data));
	}

	/** 调整结果：成功时确定后重新查询额度，失败时只关闭对话框。 */
	public static void handleNoticeMessage(RzrqEdtz page, NoticeMessage notice)
	{
		Dialog dialog = DialogFactory.createTipDialog(page.getContext(), notice.getTitle(), notice.getContent(), "确定");
		Button ok = (Button) dialog.findViewById(R.id.ok_btn);
		if (notice.getId() == NOTICE_DONE)
		{
			// On success the clear task is posted before the dialog shows, and OK gets the confirm
			// listener instead of the plain dismiss one.
			page.post(new EdtzClearTask(page));
			ok.setOnClickListener(new EdtzConfirmListener(page, dialog));
		}
		else
		{
			ok.setOnClickListener(new EdtzDismissListener(page, dialog));
		}
		dialog.show();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		nameView = (TextView) findViewById(R.id.edtz_account);
		countView = (TextView) findViewById(R.id.edtz_used);
		priceView = (TextView) findViewById(R.id.edtz_available);
		amountView = (TextView) findViewById(R.id.edtz_max);
		dateView = (TextView) findViewById(R.id.edtz_holder);
		balanceView = (TextView) findViewById(R.id.edtz_total);
		statusView = (TextView) findViewById(R.id.edtz_status);
		resultView = (TextView) findViewById(R.id.edtz_result);
		amountInput = (EditText) findViewById(R.id.edtz_amount);
		findViewById(R.id.edtz_commit).setOnClickListener(this);
		findViewById(R.id.edtz_notice).setOnClickListener(this);
	}

	/** 提交前检查输入的新额度，再请用户确认。 */
	@Override
	public void onClick(View view)
	{
		// The notice button is handled first and skips the amount checks.
		if (view.getId() == R.id.edtz_notice)
		{
			noticeReceiver.request();
			return;
		}
		String text = amountInput.getText().toString().trim();
		double amount;
		try
		{
			// Example: "5e5" parses to 500000 and passes; empty text throws and asks for an
			// amount; "0" or "-1" fails the next check.
			amount = Double.parseDouble(text);
		}
		catch (NumberFormatException e)
		{
			showMsgDialog(0, "请输入申请额度");
			return;
		}
		if (amount <= 0)
		{
			showMsgDialog(0, "申请额度必须大于0");
			return;
		}
		// The trimmed input text goes into control 6221, not the parsed double, so "100.50" is
		// sent as typed.
		codeParam = "ctrlcount=1\nctrlid_0=6221\nctrlvalue_0=" + text;
		post(new EdtzConfirmDialogTask(this, "额度调整", "确定将授信总额度调整为" + text + "元？", PAGE_COMMIT));
	}

	public void showMsgDialog(int type, String message)
	{
		// type is not used.
		final Dialog dialog = DialogFactory.createTipDialog(getContext(), "提示", message, "确定");
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new EdtzDismissListener(this, dialog));
		dialog.show();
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
		if (!MiddlewareProxy.getUserConfig().isRzrqLogin())
		{
			// Without a login, message 4 goes to the handler and no query is sent.
			handler.sendEmptyMessage(4);
			return;
		}
		MiddlewareProxy.sendRequest(FRAME_ID, PAGE_QUERY, getInstanceId(), "");
	}

	@Override
	public void receive(DataPacket packet)
	{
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
		// Both clients are removed: the page and its notice receiver.
		ClientManager.removeClient(this);
		ClientManager.removeClient(noticeReceiver);
	}
}
