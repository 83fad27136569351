package com.evtanix.optimize;

/**
 * The app's own soft keyboard for code, price and volume inputs; the open page keeps the one it shows.
 */
public class KeyboardHelper
{
}
