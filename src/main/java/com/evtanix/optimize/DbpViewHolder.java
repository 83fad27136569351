package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqDbpTransaction;

/**
 * Holder tied to one transaction page; view, model and state are public and filled in by the
 * caller.
 */
public class DbpViewHolder {
   final RzrqDbpTransaction transaction;
   public View view;
   public DataModel model;
   public int state;

   private DbpViewHolder(RzrqDbpTransaction transaction) {
      this.transaction = transaction;
   }

   // Accessor constructor used from the enclosing transaction page.
   public DbpViewHolder(RzrqDbpTransaction transaction, DbpTransactionAccess access) {
      this(transaction);
   }
}
