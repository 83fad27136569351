/*
 * Fetches data for the code in stockCodeInput and routes the reply to transaction.handler. request
 * builds a one-control body and schedules a FundRequestTask 10 ms later, cancelling any send still
 * pending, so quick repeated calls collapse into one. receive turns replies into handler messages,
 * which TransactionHandler maps to applyFenjiFundData (11), triggerDangerPrompt (9) or
 * showNoticeDialog (2). release unregisters the client and cancels the pending send.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.weituo.component.Transaction;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class FenjiFundRequestClient implements RequestClient2 {
	final Transaction transaction;
	private TimeUnit timeUnit;
	private long delay;
	private ScheduledFuture<?> taskFuture;

	public FenjiFundRequestClient(Transaction transaction) {
		this.transaction = transaction;
		taskFuture = null;
		delay = 10L;
		timeUnit = TimeUnit.MILLISECONDS;
	}

	/**
	 * Called by FundRequestTask at send time; returns -1 when ClientManager cannot issue an id.
	 */
	final int getRequestId() {
		int stamp = -1;
		try {
			stamp = ClientManager.getInstanceId(this);
		} catch (InstanceException e) {
			e.printStackTrace();
		}
		return stamp;
	}


	@Override
	public void receive(DataPacket v) {
		if (v instanceof CtrlDataMessage) {
			// Data that arrives while the transaction is in the background is dropped, not queued.
			if (!Transaction.isInBackground(transaction)) {
				CtrlDataMessage msg = (CtrlDataMessage) v;
				Message message = new Message();
				message.what = 11;
				message.obj = msg;
				if (transaction.handler != null) {
					transaction.handler.sendMessage(message);
				}
			}
		} else if (v instanceof NoticeMessage) {
			NoticeMessage nosity = (NoticeMessage) v;
			int errorType = nosity.getId();
			Message message = new Message();
			// The notice id picks the handler action: 3047 goes to message 9, 3031 is ignored, and
			// any other id goes to message 2.
			switch (errorType) {
				case 3047:
					message.what = 9;
					message.obj = nosity;
					if (transaction.handler != null) {
						transaction.handler.sendMessage(message);
					}
					break;
				case 3031:
					break;
				default:
					message.what = 2;
					message.obj = nosity;
					if (transaction.handler != null) {
						transaction.handler.sendMessage(message);
					}
					break;
			}
		}
	}

	/**
	 * Example: code 123456 gives ctrlcount=1, ctrlid_0=2102 and ctrlvalue_0=123456 on three lines,
	 * with no newline after the last.
	 */
	private String buildRequestContent() {
		String content = null;
		String stockcode = transaction.stockCodeInput.getText().toString();
		StringBuilder buffer = new StringBuilder();
		buffer.append("ctrlcount=").append("1").append("\n");
		buffer.append("ctrlid_0=").append("2102").append("\n");
		buffer.append("ctrlvalue_0=").append(stockcode);
		content = buffer.toString();
		return content;
	}

	@Override
	public void request() {
		String content = buildRequestContent();
		if (content != null) {
			FundRequestTask task = new FundRequestTask(this, content);
			// Cancelling before rescheduling keeps at most one send pending.
			TaskExecutor.cancel(taskFuture, true);
			taskFuture = TaskExecutor.getScheduler().schedule(task, delay, timeUnit);
		}
	}

	/**
	 * Removes the client from ClientManager, cancels the pending send and clears the reference so
	 * a later request starts fresh.
	 */
	public void release() {
		ClientManager.removeClient(this);
		Logger.info("AM_TRADE", "Transaction_FenjiFundRequestClient_onRemove:taskFuture=" + taskFuture);
		TaskExecutor.cancel(taskFuture, true);
		taskFuture = null;
	}
}
