/*
 * Request with id 4445 for an RzrqDebtQueryPage. Its start and end dates are read from the page
 * only at construction, so dates picked later need a new request.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

public class DebtQueryRequest extends PageRequestBase {
   final RzrqDebtQueryPage page;

   public DebtQueryRequest(RzrqDebtQueryPage page) {
      super(page);
      this.page = page;
      this.requestId = 4445;
      this.startDate = RzrqDebtQueryPage.getStartDate(page);
      this.endDate = RzrqDebtQueryPage.getEndDate(page);
   }
}
