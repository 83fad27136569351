package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

/**
 * Shows today's profit on the trading home, coloured by its sign.
 */
public class JrykDataUpdateTask implements Runnable {
    final WeituoFirstPage page;
    final String data;

    public JrykDataUpdateTask(WeituoFirstPage page, String data) {
        this.page = page;
        this.data = data;
    }

    @Override
    public void run() {
        WeituoFirstPage.setFieldText(page, WeituoFirstPage.getFieldView(page), data);
    }
}
