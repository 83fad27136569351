/*
 * Stores the date picked in a DatePickerDialog as the start date of an RzrqDebtQueryPage.
 */
package com.evtanix.optimize;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

public class DebtQueryStartDateListener implements DatePickerDialog.OnDateSetListener {
   final RzrqDebtQueryPage page;

   public DebtQueryStartDateListener(RzrqDebtQueryPage page) {
      this.page = page;
   }

   @Override
   public void onDateSet(DatePicker datePicker, int year, int month, int day) {
      // The stored date and its display form both come from the page's formatters, which receive
      // DatePicker's zero-based month unchanged. The start view shows the stored date, and the
      // display form is kept only on the page.
      RzrqDebtQueryPage.setStartDate(this.page, RzrqDebtQueryPage.formatPickerDate(this.page, year, month, day));
      RzrqDebtQueryPage.setStartDisplay(this.page, RzrqDebtQueryPage.formatPickerDisplay(this.page, year, month, day));
      RzrqDebtQueryPage.getStartView(this.page).setText(RzrqDebtQueryPage.getStartDate(this.page));
   }
}
