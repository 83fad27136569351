/*
 * Shows a toast describing the outcome of an SMS send when the broadcast with sendAction arrives,
 * reading the result code set by the sender. When the code is not recognised, it checks the SIM
 * state through the page host's activity.
 */
package com.evtanix.plat.android.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.evtanix.optimize.MiddlewareProxy;

public class SMSReceiver extends BroadcastReceiver {
	private Context context;

	public static String sendAction = "HEXIN_SMS_SEND_ACTIOIN";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Kept so showSendResult can build the toast with it.
		this.context = context;
		if (action.equals(sendAction)) {

			showSendResult();

		}
	}

	public boolean hasSimCard() {
		TelephonyManager telephonyManager = (TelephonyManager) MiddlewareProxy
				.getPageHostRef().getActivity()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Only SIM_STATE_ABSENT counts as no card; unknown or not-ready states are treated as
		// having one.
		return (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) ? false
				: true;
	}

	private void showSendResult() {
		String str = "";
		try {
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				str = "信息已发送";
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				str = "发送短信失败";
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				str = "发送短信失败";
				break;
			case SmsManager.RESULT_ERROR_NULL_PDU:
				str = "RESULT_ERROR_NULL_PDU";
				break;
			default:
				// With a SIM present the message stays empty and an empty toast is shown.
				if (hasSimCard() == false) {
					str = "无SIM卡,请插入SIM卡后重试.";
				}
				break;
			}
		} catch (Exception e) {
			str = "发送短信失败!";
			e.getStackTrace();
		}
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}
}
