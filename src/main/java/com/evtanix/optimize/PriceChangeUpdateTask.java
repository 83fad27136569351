/*
 * Writes the stored volume and unit into the view from getCouldbuyView as "可买" + volume + unit,
 * e.g. "可买500股", and makes the view visible.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

class PriceChangeUpdateTask implements Runnable {
	final PriceChangeRequestClient client;

	PriceChangeUpdateTask(PriceChangeRequestClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		// When getWenjiaoMode is 0, the unit from the reply is replaced with "份", and the override
		// is stored on the transaction.
		if (Transaction.getWenjiaoMode(this.client.transaction) == 0) {
			Transaction.setVolumeUnit(this.client.transaction, "份");
		}

		Transaction.getCouldbuyView(this.client.transaction).setText("可买" + Transaction.getCouldbuyVolume(this.client.transaction)
				+ Transaction.getVolumeUnit(this.client.transaction));
		if (Transaction.getCouldbuyView(this.client.transaction).getVisibility() == View.INVISIBLE) {
			Transaction.getCouldbuyView(this.client.transaction).setVisibility(View.VISIBLE);
		}
	}
}
