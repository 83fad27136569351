package com.evtanix.optimize;

/**
 * Told which button of an order's confirm dialog was pressed.
 */
public interface ConfirmDialogListener
{
	void handleConfirmRequest();

	void handleCancelRequest();
}
