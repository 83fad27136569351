/*
 * Moves the login chain forward on the handler's thread. Message 1 starts the detail task and 3
 * starts the id fetch task. Message 2 ends the chain and sends 100 to the caller's handler, and
 * 101 ends it and forwards the error as 101.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

class UserInfoHandler extends Handler {

    final UserInfoManager manager;

    UserInfoHandler(UserInfoManager manager){
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                manager.stopMonitoring();
                if (manager.handler != null) {
                    manager.handler.sendEmptyMessage(100);
                }
                break;
            case 3:
                // Each task passes through prepareTask so the session listener is registered
                // before the task runs, if it is not already.
                TaskExecutor.getInstance().execute(manager.prepareTask(new UserIdFetchTask(manager)));
                break;
            case 101: {
                // Stopping the monitor on both end messages lets the next login register the
                // listener again.
                manager.stopMonitoring();
                String obj = (String) msg.obj;
                // A null or empty error becomes an empty string so the caller never receives a
                // null obj.
                if (obj == null || "".equals(obj)) {
                    msg.obj = "";
                }

                if (manager.handler != null) {
                    manager.handler.sendMessage(manager.handler.obtainMessage(101, msg.obj));
                }
                break;
            }
            case 1:
                TaskExecutor.getInstance().execute(manager.prepareTask(new UserDetailTask(manager)));
        }
    }

}
