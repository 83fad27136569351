package com.evtanix.optimize;

/**
 * The answer to the bound-phone query: the query type, its code and message, and the mobile bound.
 */
public class BindPhoneResult {
    public String reqType;
    public String code;
    public String message;
    public String mobile;
}
