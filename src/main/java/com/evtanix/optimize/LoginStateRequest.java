package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

/**
 * Asks for the name of the broker the account is with (2250/1812, ctrl 36838), shown in the
 * trading home's header.
 */
public class LoginStateRequest implements RequestClient2 {
    final WeituoFirstPage page;

    public LoginStateRequest(WeituoFirstPage page) {
        this.page = page;
    }

    @Override
    public void request() {
        try {
            MiddlewareProxy.sendRequest(2250, 1812, ClientManager.getInstanceId(this), "");
        } catch (InstanceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataPacket packet) {
        if (packet instanceof CtrlDataMessage) {
            page.post(new QsTextUpdateTask(page, (CtrlDataMessage) packet));
        }
    }
}
