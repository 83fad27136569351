package com.evtanix.optimize;

/**
 * What a type-49 parameter carries to the stock-option pages: the option order it opens with.
 */
public class RuntimeParamData {
}
