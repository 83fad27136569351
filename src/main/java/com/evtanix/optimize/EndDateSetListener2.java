/*
 * Date-picker callback that records a chosen end date on the query list in two forms, one for
 * display and one for the query. It then shows the display form in the end-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;

public class EndDateSetListener2 implements DatePickerDialog.OnDateSetListener {
	public EndDateSetListener2(HKTPQueryList list) {
		this.list= list;
	}

	final HKTPQueryList list;

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePicker reports monthOfYear zero-based (January is 0); any shift to a calendar month
		// is left to the two format helpers.
		HKTPQueryList.setEndDateText(this.list, HKTPQueryList.formatDisplayDate(this.list, year, monthOfYear,
				dayOfMonth));

		HKTPQueryList.setEndQueryDate(this.list, HKTPQueryList.formatQueryDate(this.list, year, monthOfYear,
				dayOfMonth));
		// The text is read back through the getter instead of reusing the formatted value, so the
		// view shows exactly what the list now stores.
		HKTPQueryList.getEndDateView(this.list).setText(HKTPQueryList.getEndDateText(this.list));
	}

}
