/*
 * Shows a no-data message on the owner's page when the result's status is -1 or 0, or its row
 * count is zero or below. Any other result leaves the page untouched.
 */
package com.evtanix.optimize;

/**
 * 当查询无结果时显示提示
 */
class NoResultTipRunnable implements Runnable {

    final QueryMarkTableTask owner;
    final PageRequestBase result;

    NoResultTipRunnable(QueryMarkTableTask owner, PageRequestBase result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.status == -1 || result.status == 0 || result.rows <= 0) {
            owner.page.showMsgDialog(0, "没有查询到符合条件的数据");
        }
    }
}
