/*
 * Writes the date picked in a DatePickerDialog into the list page's end-date view, formatted by
 * the page's formatDate. The zero-based monthOfYear is passed through unchanged.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.hkstock.HKStockListPage;

/**
 * 查询第二个日期的日期变化监听器
 */
public class ListPageSecondDateListener implements DatePickerDialog.OnDateSetListener {

    final HKStockListPage page;

    public ListPageSecondDateListener(HKStockListPage page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        final String date = HKStockListPage.formatDate(page, year, monthOfYear, dayOfMonth);
        HKStockListPage.getEndDateView(page).setText(date);
    }
}
