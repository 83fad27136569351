package com.evtanix.optimize;

/**
 * A button that leads to a frame (a type-21 parameter): the frame it opens and the tab it shows.
 */
public class ButtonData {
    private final int frameId;
    private int index;

    public ButtonData(int frameId, int index) {
        this.frameId = frameId;
        this.index = index;
    }

    public int getFrameId() {
        return frameId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
