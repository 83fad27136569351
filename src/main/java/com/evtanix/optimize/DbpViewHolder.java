package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqDbpTransaction;

/**
 * Holder tied to one transaction page; view, model and state are public and filled in by the
 * caller: the row's view, its stock and its volume.
 */
public class DbpViewHolder {
   final RzrqDbpTransaction transaction;
   public View view;
   public StockInfo model;
   public int state;

   public DbpViewHolder(RzrqDbpTransaction transaction) {
      this.transaction = transaction;
   }
}
