/*
 * Describes a source of HTTPS connection settings plus a user agent and a debug flag, each read
 * through a getter.
 */
package com.evtanix.optimize;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public interface HttpsConfig {
    SSLSocketFactory getSocketFactory();
    HostnameVerifier getHostnameVerifier();
    String[] getProtocols();
    String[] getCipherSuites();
    String getUserAgent();
    boolean isDebuggable();
}
