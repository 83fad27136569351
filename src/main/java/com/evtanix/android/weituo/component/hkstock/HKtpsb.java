/*
 * Lets the user declare a vote on an HK connect proposal. request asks for the proposals with an
 * empty body. receive parses a table off the view thread and posts showProposals, which rebuilds
 * the rows and spinner items and selects the first. onClick opens pickers for the proposal and the
 * vote, and on submit sends the code, proposal, vote and volume from the selected row. Notices are
 * split by id between the confirm dialog and the result task.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ApplyResultTask;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.HideKeyboardTask;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.SetFirstSpinnerTextTask;
import com.evtanix.optimize.SetSpinnerTextArrayTask;
import com.evtanix.optimize.SetSpinnerTextAtIndexTask;
import com.evtanix.optimize.SetTextTask;
import com.evtanix.optimize.ShowConfirmDialogTask2;
import com.evtanix.optimize.ShowToastTask;
import com.evtanix.optimize.ShowWeituoConfirmTask;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * The HK connect vote declaration (投票申报): the proposals the account may vote on (a table from
 * the server: code, name, proposal number, proposal, held, still declarable), the vote
 * (R.array.hk_tp_votes) and the volume. The server answers a declaration with its confirm
 * (NOTICE_CONFIRM), whose OK asks it to carry the declaration out (ConfirmClickListener); its
 * result shows in a dialog, after which a refused one (3004) brings the proposals up to date.
 */
public class HKtpsb extends HKBasePage implements View.OnClickListener
{
	/** The server's confirm of a declaration, asked before it is carried out. */
	static final int NOTICE_CONFIRM = 3016;
	/**
	 * Column indexes into each proposal row: code and proposal number are sent, held and free fill
	 * the info text, and columns 1 and 3 appear only in the spinner text.
	 */
	static final int COLUMN_CODE = 0;
	static final int COLUMN_PROPOSAL = 2;
	static final int COLUMN_HELD = 4;
	static final int COLUMN_FREE = 5;
	/**
	 * One entry per element of rows, in the same order, so a picker index is also a row index.
	 */
	private final ArrayList<String> spinnerItems = new ArrayList<String>();
	/**
	 * Starts empty, so the submit check and the spinner check both work before the first reply.
	 */
	private String[][] rows = new String[0][];
	private RelativeLayout spinnerLayout;
	private RelativeLayout voteLayout;
	private TextView infoView;
	private String[] votes;
	/**
	 * Index into rows of the proposal shown; each nonempty reply resets it to 0.
	 */
	private int selected;
	/**
	 * Index into votes; its initial 0 matches the vote shown at inflate.
	 */
	private int selectedVote;

	public HKtpsb(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static int getInstanceId(HKtpsb page)
	{
		return page.getInstanceId();
	}

	public static TextView getInfoView(HKtpsb page)
	{
		return page.infoView;
	}

	public static ArrayList<String> getSpinnerItems(HKtpsb page)
	{
		return page.spinnerItems;
	}

	public static RelativeLayout getSpinnerLayout(HKtpsb page)
	{
		return page.spinnerLayout;
	}

	/** Marks the proposals out of date; they are asked for again at once. */
	public static void setNeedRefresh(HKtpsb page, boolean needRefresh)
	{
		// false does nothing; true asks for the proposals again at once.
		if (needRefresh)
		{
			page.request();
		}
	}

	/** Shows the result of a declaration; dismissing a refusal (3004) refreshes the proposals. */
	public static void handleNoticeMessage(HKtpsb page, NoticeMessage notice)
	{
		// Runs in place rather than being posted, so this must be called on the view thread.
		new ShowConfirmDialogTask2(page, notice.getTitle(), notice.getContent(), notice.getId()).run();
	}

	@Override
	public void onPageFinishInflate()
	{
		spinnerLayout = (RelativeLayout) findViewById(R.id.hk_tp_proposal);
		voteLayout = (RelativeLayout) findViewById(R.id.hk_tp_vote);
		infoView = (TextView) findViewById(R.id.hk_tp_info);
		votes = getResources().getStringArray(R.array.hk_tp_votes);
		spinnerLayout.setOnClickListener(this);
		voteLayout.setOnClickListener(this);
		findViewById(R.id.hk_tp_submit).setOnClickListener(this);
		// Shows vote 0, which matches selectedVote's initial value.
		post(new SetSpinnerTextArrayTask(this, votes, voteLayout, 0));
	}

	@Override
	public void request()
	{
		// An empty body asks for the proposal table.
		send(pageId, "");
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			// Rows are parsed on the receiving thread; only the view update is posted.
			final String[][] table = getRows((ArrayPacket) packet);
			post(new Runnable()
			{
				public void run()
				{
					showProposals(table);
				}
			});
		}
		else if (packet instanceof NoticeMessage)
		{
			NoticeMessage notice = (NoticeMessage) packet;
			// 3016 is the server's confirm; every other notice is treated as a result.
			if (notice.getId() == NOTICE_CONFIRM)
			{
				post(new ShowWeituoConfirmTask(this, notice.getTitle(), notice.getContent()));
			}
			else
			{
				post(new ApplyResultTask(this, packet));
			}
		}
	}

	private void showProposals(String[][] table)
	{
		rows = table;
		spinnerItems.clear();
		for (String[] row : rows)
		{
			// For example, the row {c, n, 1, p, 1000, 800} shows as "c n 议案1 p".
			spinnerItems.add(row[0] + " " + row[1] + " 议案" + row[2] + " " + row[3]);
		}
		// With no rows, select(0) would index an empty array, so the fields are cleared and the
		// none text is shown instead.
		if (rows.length == 0)
		{
			((EditText) spinnerLayout.findViewById(R.id.spinner_view_et)).setText("");
			new SetTextTask(this, getResources().getString(R.string.hk_tp_none)).run();
			return;
		}
		new SetFirstSpinnerTextTask(this).run();
		select(0);
	}

	private void select(int index)
	{
		selected = index;
		new SetSpinnerTextAtIndexTask(this, spinnerItems, spinnerLayout, index).run();
		// The info string takes held and then free, for example 1000 and 800 from the row above.
		new SetTextTask(this, getResources().getString(R.string.hk_tp_info, rows[index][COLUMN_HELD], rows[index][COLUMN_FREE])).run();
	}

	public void onClick(View view)
	{
		// An empty list opens no picker, and the click falls through the other branches.
		if (view == spinnerLayout && !spinnerItems.isEmpty())
		{
			new AlertDialog.Builder(getContext()).setItems(spinnerItems.toArray(new String[0]), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					select(which);
				}
			}).show();
		}
		else if (view == voteLayout)
		{
			new AlertDialog.Builder(getContext()).setItems(votes, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// Kept so that submit sends the chosen vote's text.
					selectedVote = which;
					new SetSpinnerTextArrayTask(HKtpsb.this, votes, voteLayout, which).run();
				}
			}).show();
		}
		else if (view.getId() == R.id.hk_tp_submit)
		{
			EditText volume = (EditText) findViewById(R.id.hk_tp_volume);
			post(new HideKeyboardTask(this, volume));
			// The checks run in order: no proposal, then no volume. Only when both pass is
			// anything sent.
			if (rows.length == 0)
			{
				post(new ShowToastTask(this, getResources().getString(R.string.hk_tp_none)));
			}
			else if (volume.getText().length() == 0)
			{
				post(new ShowToastTask(this, getResources().getString(R.string.hk_tp_no_volume)));
			}
			else
			{
				String[] row = rows[selected];
				// The vote goes as its display text from the array. The body has one field per
				// line, for example code=c, proposal=1, vote=<text>, volume=500.
				send(pageId, "code=" + row[COLUMN_CODE] + "\nproposal=" + row[COLUMN_PROPOSAL] + "\nvote=" + votes[selectedVote]
						+ "\nvolume=" + volume.getText());
			}
		}
	}
}
