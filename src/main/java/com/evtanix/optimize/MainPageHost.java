package com.evtanix.optimize;

/**
 * The page host of the app's main activity, which takes the web side's refreshed cookie.
 */
public interface MainPageHost extends PageHost
{
}
