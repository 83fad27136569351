/*
 * Holds no fields or methods, so instances carry no state.
 */
package com.evtanix.optimize;

public class TradeState
{
}
