package com.evtanix.optimize;

/**
 * Opens a page of a frame: the frame's id and the page shown in it.
 */
public class PageRequest extends Request {
    public PageRequest(int type, int frameId, int pageId) {
        super(type, frameId);
        setTargetId(pageId);
    }
}
