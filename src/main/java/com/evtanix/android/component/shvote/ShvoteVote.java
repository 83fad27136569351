/*
 * Lists a shareholder meeting's motions and submits the user's votes. request() fetches the
 * meetings; that table fills a spinner and picks the first row, which fetches the meeting's
 * motions. Both replies are ArrayPackets, told apart by pendingRequest, which send() sets before
 * each request. Motion rows are split into two groups, each row's listed vote is copied into
 * castVotes, and votes() later sends only items whose status differs from that copy. A success
 * notice shows its text and reloads the selected meeting's motions.
 */
package com.evtanix.android.component.shvote;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.CodeNameSpinnerAdapter;
import com.evtanix.optimize.CollapseGroupClickListener;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.FeilijiBtnListener;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.OnekeyBtnListener;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.ParamBundle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowMessageRunnable;
import com.evtanix.optimize.ShvoteExpandableAdapter;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.VoteCancelClickListener;
import com.evtanix.optimize.VoteConfirmClickListener;
import com.evtanix.optimize.VoteHandler;
import com.evtanix.optimize.VoteItem;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投票：选一个股东大会（公告编号 3001、代码 2102、名称 2103、股东账号 2101），列出它的议案（编号 3001、
 * 名称 2321、类型 2104：0 普通议案，1 累积投票议案，2 候选人；2105 已投的表决或应选人数）。普通议案侧滑
 * 选同意、反对、弃权（或一键表决），候选人填票数，确认后把议案编号和表决一起提交（SHVOTE_VOTE）。
 */
public class ShvoteVote extends LinearLayout implements PageLifecycle, RequestClient2, View.OnClickListener,
		AdapterView.OnItemSelectedListener, OnekeyBtnListener, FeilijiBtnListener
{
	static final int MEETINGS = 22320;
	static final int MOTIONS = 22321;
	private static final int NOTICE_OK = 3001;

	/**
	 * Frame id used by send(); the rzrq subclass replaces it.
	 */
	public int frameid = 3845;
	public final int SHVOTE_VOTE = 22322;
	protected boolean rzrq = false;

	private VoteHandler handler;
	private TableData tableModel;
	/**
	 * Row of tableModel whose motions are shown, -1 before any meeting is chosen; onClick does
	 * nothing while it is negative.
	 */
	private int selectedRow = -1;
	/**
	 * Page id of the last request; handleTableData uses it to tell a meeting table from a motion
	 * table.
	 */
	private int pendingRequest;
	private int expandedGroupPosition;
	/**
	 * Set when the confirm dialog opens and blocks further confirms until setDialogShowing clears
	 * it.
	 */
	private boolean dialogShowing;
	private ExpandableListView listView;
	private ShvoteExpandableAdapter adapter;
	/**
	 * Two groups, normal motions first and the rest second, refilled in place on each motion
	 * reply.
	 */
	private final ArrayList<ArrayList<VoteItem>> voteItems = new ArrayList<ArrayList<VoteItem>>();
	/** Each motion's vote as the server had it when listed (2105). */
	private final HashMap<VoteItem, String> castVotes = new HashMap<VoteItem, String>();

	public ShvoteVote(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static int getExpandedGroupPosition(ShvoteVote vote)
	{
		return vote.expandedGroupPosition;
	}

	/**
	 * Returns -1 when the client id lookup throws, and send() passes that -1 along.
	 */
	public static int getInstanceId(ShvoteVote vote)
	{
		try
		{
			return ClientManager.getInstanceId(vote);
		}
		catch (InstanceException e)
		{
			return -1;
		}
	}

	public static int getSelectedRow(ShvoteVote vote)
	{
		return vote.selectedRow;
	}

	public static TableData getTableModel(ShvoteVote vote)
	{
		return vote.tableModel;
	}

	/** 提交的议案编号，逗号分隔，与 getVoteTypeForCommit 的表决一一对应。 */
	public static String getVoteTypeForQuery(ShvoteVote vote)
	{
		return vote.votes(true);
	}

	/** 提交的表决：普通议案 1 同意、2 反对、3 弃权，候选人为票数。 */
	public static String getVoteTypeForCommit(ShvoteVote vote)
	{
		return vote.votes(false);
	}

	public static boolean isRzrq(ShvoteVote vote)
	{
		return vote.rzrq;
	}

	public static void setDialogShowing(ShvoteVote vote, boolean showing)
	{
		vote.dialogShowing = showing;
	}

	/** 股东大会列表填选择框并选第一个；议案列表按组填入表决列表。 */
	public static void handleTableData(ShvoteVote vote, ArrayPacket packet)
	{
		TableData table = new TableData(packet);
		if (vote.pendingRequest == MEETINGS)
		{
			vote.tableModel = table;
			// Code and name arrays, one entry per meeting row, feed the spinner.
			String[] codes = new String[table.rows.size()];
			String[] names = new String[codes.length];
			for (int i = 0; i < codes.length; i++)
			{
				codes[i] = table.getValue(i, 2102);
				names[i] = table.getValue(i, 2103);
			}
			((Spinner) vote.findViewById(R.id.shvote_meeting)).setAdapter(new CodeNameSpinnerAdapter(codes, names, vote.getContext()));
			// An empty meeting table leaves the spinner empty and fetches no motions.
			if (codes.length > 0)
			{
				vote.selectMeeting(0);
			}
			return;
		}
		ArrayList<VoteItem> normal = new ArrayList<VoteItem>();
		ArrayList<VoteItem> cumulative = new ArrayList<VoteItem>();
		// A blank VoteItem heads the normal group before any motion row.
		normal.add(new VoteItem());
		// castVotes is rebuilt from scratch for each motion table.
		vote.castVotes.clear();
		for (int i = 0; i < table.rows.size(); i++)
		{
			VoteItem item = new VoteItem();
			String kind = table.getValue(i, 2104);
			item.setNumber(table.getValue(i, 3001));
			item.setTitle(table.getValue(i, 2321));
			item.setStatus(table.getValue(i, 2105));
			// Records the status as listed, which votes() compares against to skip unchanged
			// items.
			vote.castVotes.put(item, item.getStatus());
			// Kind "0" becomes type 1 in the normal group; kind "1" becomes type 3 and any other
			// kind type 2, both in the second group.
			item.setType("0".equals(kind) ? 1 : "1".equals(kind) ? 3 : 2);
			("0".equals(kind) ? normal : cumulative).add(item);
		}
		vote.voteItems.clear();
		vote.voteItems.add(normal);
		vote.voteItems.add(cumulative);
		vote.adapter.refreshData();
		vote.listView.expandGroup(0);
		vote.listView.expandGroup(1);
	}

	@Override
	public void onPageFinishInflate()
	{
		handler = new VoteHandler(this);
		listView = (ExpandableListView) findViewById(R.id.shvote_vote_list);
		adapter = new ShvoteExpandableAdapter(getResources().getStringArray(R.array.shvote_vote_groups), voteItems, getContext(), false);
		// Two empty groups are added before any data arrives, so the list has both groups from the
		// start.
		voteItems.add(new ArrayList<VoteItem>());
		voteItems.add(new ArrayList<VoteItem>());
		adapter.setOnekeyBtnListener(this);
		adapter.setFeilijiListener(this);
		listView.setAdapter(adapter);
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{
			public void onGroupExpand(int groupPosition)
			{
				expandedGroupPosition = groupPosition;
			}
		});
		findViewById(R.id.shvote_collapse).setOnClickListener(new CollapseGroupClickListener(this, listView));
		findViewById(R.id.shvote_vote_ok).setOnClickListener(this);
		((Spinner) findViewById(R.id.shvote_meeting)).setOnItemSelectedListener(this);
	}

	@Override
	public void request()
	{
		send(MEETINGS, "");
	}

	private void send(int pageId, String param)
	{
		// Set before sending so the matching reply is classified by this page id.
		pendingRequest = pageId;
		MiddlewareProxy.sendRequest(frameid, pageId, getInstanceId(this), param);
	}

	private void selectMeeting(int row)
	{
		selectedRow = row;
		ParamBundle param = new ParamBundle();
		// Key 3001 carries the row's announcement number, and the rzrq flag adds 2016.
		param.put(3001, tableModel.getValue(row, 3001));
		if (rzrq)
		{
			param.put(2016, "rzrq");
		}
		send(MOTIONS, param.toRequestString());
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			// Tables go to the handler as message 1, failure notices as message 2 with their text.
			handler.sendMessage(handler.obtainMessage(1, packet));
		}
		else if (packet instanceof NoticeMessage)
		{
			NoticeMessage notice = (NoticeMessage) packet;
			if (notice.getId() == NOTICE_OK)
			{
				// On success the text is shown and the same meeting's motions are requested again,
				// which rebuilds castVotes from the new reply.
				post(new ShowMessageRunnable(this, notice.getContent()));
				post(new Runnable()
				{
					public void run()
					{
						selectMeeting(selectedRow);
					}
				});
			}
			else
			{
				handler.sendMessage(handler.obtainMessage(2, notice.getContent()));
			}
		}
	}

	/** 本页表决的普通议案和填了票数的候选人（与已投的不同）：议案编号或表决，逗号分隔。 */
	private String votes(boolean numbers)
	{
		StringBuilder text = new StringBuilder();
		for (ArrayList<VoteItem> group : voteItems)
		{
			for (VoteItem item : group)
			{
				// Only types 1 and 2 are sent, so type 3 items never appear; for example, normal
				// motions "1" and "2" newly set to "1" and "3" give numbers "1,2" and votes "1,3".
				int type = item.getType();
				if ((type == 1 || type == 2) && !TextUtils.isEmpty(item.getStatus())
						&& !item.getStatus().equals(castVotes.get(item)))
				{
					text.append(text.length() > 0 ? "," : "").append(numbers ? item.getNumber() : item.getStatus());
				}
			}
		}
		return text.toString();
	}

	/** 确认：没有任何表决或票数不是整数时提示非法，否则弹出确认框。 */
	@Override
	public void onClick(View view)
	{
		if (selectedRow < 0 || dialogShowing)
		{
			return;
		}
		String commit = votes(false);
		// Any character other than digits and commas, such as a minus sign or a decimal point in a
		// count, fails this test.
		if (commit.length() == 0 || !commit.matches("[0-9,]+"))
		{
			handler.sendEmptyMessage(3);
			return;
		}
		// Both strings walk the same items in the same order, so numbers and votes line up
		// position by position.
		String message = "证券代码：" + tableModel.getValue(selectedRow, 2102) + "\n议案：" + votes(true) + "\n表决：" + commit;
		Dialog dialog = DialogFactory.createDialog(getContext(), "投票确认", message, getResources().getString(R.string.button_cancel),
				getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new VoteConfirmClickListener(this, dialog));
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new VoteCancelClickListener(this, dialog));
		dialogShowing = true;
		dialog.show();
	}

	/** 一键表决：1 至 3 给全部未投的普通议案同一表决，4 撤销。 */
	@Override
	public void onOnekeyBtnClick(int type)
	{
		for (VoteItem item : voteItems.get(0))
		{
			// Only motions with no listed vote change; those voted earlier keep their status.
			if (item.getType() == 1 && TextUtils.isEmpty(castVotes.get(item)))
			{
				// Type 4 clears the status, so those items drop out of votes().
				item.setStatus(type == 4 ? "" : String.valueOf(type));
			}
		}
		adapter.refreshData();
	}

	@Override
	public void onFeilijiBtnClick(int type, String number)
	{
		adapter.refreshData();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// Skips the row already requested, such as row 0 chosen by handleTableData, and ignores
		// picks made before the meeting table exists.
		if (tableModel != null && position != selectedRow)
		{
			selectMeeting(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	@Override
	public void onRemove()
	{
		ClientManager.removeClient(this);
		adapter.hideSoftKeyboard();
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
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}
}
