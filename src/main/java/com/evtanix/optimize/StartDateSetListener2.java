/*
 * Date-picker callback that mirrors EndDateSetListener2 for the start date. It stores a display
 * string and a query string built from the picked date, then shows the display string in the
 * start-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;

public class StartDateSetListener2 implements DatePickerDialog.OnDateSetListener {
	final HKTPQueryList list;

	public StartDateSetListener2(HKTPQueryList list) {
		this.list = list;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		HKTPQueryList.setStartDateText(this.list, HKTPQueryList.formatDisplayDate(this.list, year, monthOfYear,
				dayOfMonth));

		// Both strings come from the same year, zero-based month and day, so the shown and queried
		// start dates stay in step.
		HKTPQueryList.setStartQueryDate(this.list, HKTPQueryList.formatQueryDate(this.list, year, monthOfYear,
				dayOfMonth));
		HKTPQueryList.getStartDateView(this.list).setText(HKTPQueryList.getStartDateText(this.list));
	}

}
