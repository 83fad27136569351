package com.evtanix.optimize;

/**
 * The choices of the cancel-order dialog (CheDanDialogView): cancel the order, cancel it and
 * buy or sell again, or leave it.
 */
public interface OrderOptionListener
{
	void onChedan();

	void onChedanAndBuy();

	void onCancel();
}
