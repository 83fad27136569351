/*
 * Declares an empty public class with no fields or methods.
 */
package com.evtanix.optimize;

public class UnusedPlaceholder
{
}
