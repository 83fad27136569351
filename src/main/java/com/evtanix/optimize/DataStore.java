/*
 * Declares an empty class with no fields, state or methods.
 */
package com.evtanix.optimize;

public class DataStore
{
}
