/*
 * Declares a single callback that receives the HttpRequest it applies to.
 */
package com.evtanix.optimize;

public interface ResponseCallback {
    void handle(HttpRequest request);
}
