/*
 * Empty class; FirstPageMenuAdapter takes one only to select its public constructor.
 */
package com.evtanix.optimize;

public class PageMarker {
}
