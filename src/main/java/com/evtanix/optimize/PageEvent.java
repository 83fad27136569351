package com.evtanix.optimize;

/**
 * An event that a page hands to another through a type-30 parameter, by id.
 */
public class PageEvent {
    private final int id;

    public PageEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
