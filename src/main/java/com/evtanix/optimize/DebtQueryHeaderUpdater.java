/*
 * When run, puts the given request and header strings into the page's list header and reattaches
 * that header to the list view. If an adapter exists, it is told the data changed so the rows
 * redraw. With no adapter yet, only the header is updated.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

public class DebtQueryHeaderUpdater implements Runnable {
   final RzrqDebtQueryPage page;
   final DebtQueryRequest request;
   final String[] headerValues;

   public DebtQueryHeaderUpdater(RzrqDebtQueryPage page, DebtQueryRequest request, String[] headerValues) {
      this.page = page;
      this.request = request;
      this.headerValues = headerValues;
   }

   @Override
   public void run() {
      this.page.header.setModel(this.request);
      this.page.header.setValues(this.headerValues, RzrqDebtQueryPage.getHeaderFlag(this.page));
      this.page.listview.setListHeader(this.page.header);
      if (this.page.simpleListAdapter != null) {
         this.page.simpleListAdapter.notifyDataSetChanged();
      }

   }
}
