package com.evtanix.optimize;

/**
 * The user's details that the app reports to the server.
 */
public class UserInfo
{
}
