/*
 * Requests a volume and unit for the current price and stock and shows them in the view from
 * getCouldbuyView. request does nothing unless transaction.isBuy. Otherwise it builds the body and
 * schedules a PriceChangeRequestTask 20 ms later, replacing any send still pending. receive reads
 * control 36614 from the reply, splits it into volume and unit, stores both on the transaction and
 * posts a PriceChangeUpdateTask to draw them.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.Transaction;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PriceChangeRequestClient implements RequestClient2 {
	final Transaction transaction;
	private TimeUnit timeUnit;
	private long delay;
	private ScheduledFuture<?> taskFuture;

	public PriceChangeRequestClient(Transaction transaction) {
		this.transaction = transaction;
		taskFuture = null;
		delay = 20L;
		timeUnit = TimeUnit.MILLISECONDS;
	}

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
		Logger.debug("KOP", "PriceChangeRequestClient receive()");
		if (v instanceof CtrlDataMessage) {
			CtrlDataMessage data = (CtrlDataMessage) v;
			Transaction.setCouldbuyVolume(transaction, data.getCtrlContent(36614));
			if (Transaction.getCouldbuyVolume(transaction) != null) {
				// Example: content "x\n500\nU" stores volume 500 and unit U, while "x\n500" stores
				// 500 with the unit "股"; the first line is never used.
				String[] result = Transaction.getCouldbuyVolume(transaction).split("\n");
				if (result.length > 2) {
					Transaction.setCouldbuyVolume(transaction, result[1]);
					Transaction.setVolumeUnit(transaction, result[2]);
				} else {
					Transaction.setCouldbuyVolume(transaction, result[1]);
					Transaction.setVolumeUnit(transaction, "股");
				}
				// The update is posted only when the view exists, since PriceChangeUpdateTask
				// writes to it without a null check.
				if (Transaction.getCouldbuyView(transaction) != null) {
					transaction.post(new PriceChangeUpdateTask(this));
				}
			}
		}
	}

	public void release() {
		ClientManager.removeClient(this);
		Logger.info("AM_TRADE", "Transaction_PriceChangeRequestClient_onRemove:taskFuture=" + taskFuture);
		TaskExecutor.cancel(taskFuture, true);
		taskFuture = null;
	}

	@Override
	public void request() {
		String content = null;
		if (transaction.isBuy) {
			content = buildRequestContent("4492");
		}
		if (content != null) {
			PriceChangeRequestTask task = new PriceChangeRequestTask(this, content);
			TaskExecutor.cancel(taskFuture, true);
			taskFuture = TaskExecutor.getScheduler().schedule(task, delay, timeUnit);
		}
	}

	/**
	 * Body for price 10.5: reqtype=262144, ctrlcount=2, ctrlid_0=2127, ctrlvalue_0=10.5,
	 * reqctrl=4492 and mkcode from getHexMarketCode, one per line. When shijiaCheckBox is checked,
	 * control 36647 carries getStrategyCode, which SelectionClickListener sets.
	 */
	private String buildRequestContent(String reqCtrl) {
		String price = transaction.priceInput.getText().toString();
		StringBuilder buffer = new StringBuilder();
		String hexmarketCode = null;
		// Without a StockInfo tag, getHexMarketCode is passed null.
		Object tag = transaction.stockCodeInput.getTag();
		if (tag instanceof StockInfo) {
			StockInfo infors = (StockInfo) tag;
			hexmarketCode = infors.market;
		}

		buffer.append("reqtype=").append("262144").append("\n");
		buffer.append("ctrlcount=").append("2").append("\n");
		buffer.append("ctrlid_0=").append("2127").append("\n");
		buffer.append("ctrlvalue_0=").append(price).append("\n");
		buffer.append("reqctrl=").append(reqCtrl).append("\n");
		buffer.append("mkcode=").append(Transaction.getHexMarketCode(transaction, hexmarketCode));

		// The separator is added only here, so the body never ends in a newline.
		if (transaction.shijiaCheckBox.isChecked()) {
			buffer.append("\n");
			buffer.append("ctrlid_1=").append("36647").append("\n");
			buffer.append("ctrlvalue_1=").append(Transaction.getStrategyCode(transaction));
		}
		return buffer.toString();
	}
}
