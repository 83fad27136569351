/*
 * Declares an empty class with no fields or methods.
 */
package com.evtanix.optimize;

public class ReservedHolder {
}
