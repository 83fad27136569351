/*
 * Empty package-private class with no members or behavior.
 */
package com.evtanix.optimize;

class Placeholder {
}
