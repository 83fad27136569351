package com.evtanix.optimize;

/**
 * The entry of the user-information service that each of its addresses ends with.
 */
public class ApiEndpoints {
    public static final String BASE_URL = ".json";
}
