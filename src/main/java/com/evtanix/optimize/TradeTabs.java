/*
 * Helpers for trade tab text: a flag read once from the app's config string, a slanted bold style
 * with a color for each tab index, and two fixed tab labels.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.text.TextPaint;
import android.widget.TextView;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class TradeTabs {

    private static boolean qsid91Flag;

    static {
        KeyValueParser qsid = new KeyValueParser((AppContext.getInstance().getAppInfo().getConfigString()));
        if (qsid != null) {
            // The flag is true only when the qsid value is exactly "91"; otherwise it keeps its
            // default of false.
            qsid91Flag = "91".equals(qsid.getValue("qsid"));
        }
    }

    public static boolean isQsid91() {
        return qsid91Flag;
    }

    public static void styleTab(Context context, TextView textView, int index) {
        TextPaint paint = textView.getPaint();
        paint.setFakeBoldText(true);
        paint.setTextSkewX(-0.2f);

        // Only indexes 0 and 1 get a color; any other index keeps the view's current text color.
        if (index == 0) {
            textView.setTextColor(context.getResources().getColor(R.color.hf_color_19));
        }
        else if (1 == index) {
            textView.setTextColor(context.getResources().getColor(R.color.hf_color_18));
        }
    }

    public static String todayTradeLabel() {
        return "当日交易";
    }

    public static String historyTradeLabel() {
        return "历史交易";
    }
}
