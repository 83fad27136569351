/*
 * Declares an empty class: it has no fields or methods and holds no data.
 */
package com.evtanix.optimize;

public class LocalStore
{
}
