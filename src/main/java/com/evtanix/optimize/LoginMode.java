package com.evtanix.optimize;

/**
 * How the user logged in to the user-information service: as a member by id, or as a non-member
 * with a password.
 */
public enum LoginMode {
    USER, NONUSER
}
