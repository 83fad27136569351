/*
 * Writes the date picked in a DatePickerDialog into the list page's start-date view, formatted by
 * the page's formatDate. DatePicker's zero-based monthOfYear is passed to formatDate unchanged.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.hkstock.HKStockListPage;

/**
 * 查询第一个日期的日期变化监听器
 */
public class ListPageFirstDateListener implements DatePickerDialog.OnDateSetListener {

    final HKStockListPage page;

    public ListPageFirstDateListener(HKStockListPage page) {
        this.page = page;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        final String date = HKStockListPage.formatDate(page, year, monthOfYear, dayOfMonth);
        HKStockListPage.getStartDateView(page).setText(date);
    }
}
