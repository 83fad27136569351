/*
 * A singleton created eagerly that keeps a duplicate-free list of listeners and the last code
 * string it was given. requestHangqing stores the codes and sends request 2250/1811 under this
 * client's instance id, so request() alone resends the same codes. Each reply goes to a copy of
 * the listeners taken under the lock, so a listener may add or remove listeners while it is being
 * called.
 */
package com.evtanix.optimize;

import java.util.ArrayList;

/**
 * The holdings pages' shared quote request: asks the trading server for the quotes of the codes
 * given (joined by '|') and hands each reply to every registered view.
 */
public class HangqingManager implements RequestClient2 {
    private static final HangqingManager instance = new HangqingManager();

    private final ArrayList<HangqingListener> listeners = new ArrayList<HangqingListener>();

    private String codes;

    public static HangqingManager getInstance() {
        return instance;
    }

    public synchronized void addListener(HangqingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(HangqingListener listener) {
        listeners.remove(listener);
    }

    public void requestHangqing(String codes) {
        this.codes = codes;
        request();
    }

    @Override
    public void request() {
        try {
            MiddlewareProxy.sendRequest(2250, 1811, ClientManager.getInstanceId(this), "stockcode=" + codes);
        }
        catch (InstanceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataPacket packet) {
        ArrayList<HangqingListener> copy;
        synchronized (this) {
            copy = new ArrayList<HangqingListener>(listeners);
        }
        for (HangqingListener listener : copy) {
            listener.handleHangQingData(packet);
        }
    }
}
