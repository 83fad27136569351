package com.evtanix.optimize;

/**
 * What the server's interact reply asks to show: the dialog's caption, message and buttons with
 * their actions, the agreement check box, and the seconds the OK button waits.
 */
class InteractInfo {
    final InteractManager manager;
    String showModal;
    String caption = "提示";
    String message;
    int timeNum;
    String showCheck;
    String protFlag;
    String msgType;
    String showYesNo;
    String yesText = "确定";
    String midText;
    String noText;
    String actionYes;
    String actionMid;
    String actionNo;
    int requestId;
    // check_status "1" leaves the box unticked; without it the box starts ticked.
    boolean checked = true;
    String userEdit;
    String inputText;

    InteractInfo(InteractManager manager) {
        this.manager = manager;
    }
}
