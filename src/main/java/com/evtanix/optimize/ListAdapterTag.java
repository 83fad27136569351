/*
 * Empty marker type; MenuListAdapter takes it as a second constructor argument and never reads it.
 */
package com.evtanix.optimize;

public class ListAdapterTag {
}
