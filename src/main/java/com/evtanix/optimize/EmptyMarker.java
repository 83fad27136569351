/*
 * Declares a package-private class with no state or behavior beyond a no-argument constructor.
 */
package com.evtanix.optimize;

class EmptyMarker {

    EmptyMarker() {
    }
}
