/*
 * Runnable that sets the page's broker text from control 36838 of a response, or from the app
 * config when that control is missing or empty.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class QsTextUpdateTask implements Runnable
{
    final WeituoFirstPage page;
    final CtrlDataMessage response;

    public QsTextUpdateTask(WeituoFirstPage page, CtrlDataMessage response)
    {
        this.page = page;
        this.response = response;
    }

    @Override
    public void run()
    {
        String text = response.getCtrlContent(36838);
        if (text != null && !text.equals("")) {
            // Only surrounding whitespace is trimmed, so an all-space value becomes an empty label
            // instead of taking the fallback.
            text = text.trim();
            WeituoFirstPage.getBrokerTextView(page).setText(text);
        } else {
            // fall back to the "qs" value of the login info
            KeyValueParser parser = new KeyValueParser(AppContext.getInstance().getAppInfo().getConfigString());
            text = parser.getValue("qs");
            // On this path the text view is updated only when getBrokerView and the parsed "qs"
            // value are both non-null; otherwise it keeps its earlier text.
            if (WeituoFirstPage.getBrokerView(page) != null && text != null) {
                WeituoFirstPage.getBrokerTextView(page).setText(text);
            }
        }

    }
}
