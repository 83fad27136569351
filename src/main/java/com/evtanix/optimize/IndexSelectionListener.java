/*
 * Callback contract that reports an item position, either when it is selected or when it is
 * confirmed.
 */
package com.evtanix.optimize;

public interface IndexSelectionListener {
    void onItemSelected(int itemIndex);
    void onItemConfirmed(int itemIndex);
}
