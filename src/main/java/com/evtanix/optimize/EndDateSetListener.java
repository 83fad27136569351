/*
 * Takes the end date chosen in a date picker and records it twice on the statistics screen: as a
 * query string in its endDate field and as display text in its end-date view.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.component.shvote.ShvoteResultStatistics;

public class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ShvoteResultStatistics statistics;

    public EndDateSetListener(ShvoteResultStatistics statistics) {
        super();
        this.statistics = statistics;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is the picker's zero-based month, and both formatters receive it unchanged,
        // so any offset is applied inside them.
        this.statistics.endDate = ShvoteResultStatistics.formatQueryDate(this.statistics, year, monthOfYear, dayOfMonth);
        ShvoteResultStatistics.getEndDateView(this.statistics).setText(ShvoteResultStatistics.formatDisplayDate(this.statistics, year, monthOfYear, dayOfMonth));
    }
}
