/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.evtanix.optimize;

public class StockStore
{
}
