/*
 * Backs the share helper: setShareIntent gives the menu item a chooser intent built by the
 * builder, and escapeHtml turns any character sequence into HTML-safe text through appendEscaped.
 * The escaper walks the range one char at a time. It writes named entities for markup characters
 * and decimal references for anything outside printable ASCII, and it keeps runs of spaces
 * visible.
 */
package com.evtanix.optimize;

import android.support.v4.app.ShareCompat;
import android.view.MenuItem;

public class ShareHelperImpl implements ShareHelper {
    @Override
    public void setShareIntent(MenuItem item, ShareCompat.IntentBuilder builder) {
        item.setIntent(builder.createChooserIntent());
    }

    @Override
    public String escapeHtml(CharSequence charSequence) {
        StringBuilder out = new StringBuilder();
        // Escapes the whole sequence; an empty input returns "".
        appendEscaped(out, charSequence, 0, charSequence.length());
        return out.toString();
    }

    private static void appendEscaped(StringBuilder out, CharSequence text, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c > 0x7E || c < ' ') {
                out.append("&#" + ((int) c) + ";");
            } else if (c == ' ') {
                // a run of spaces keeps its width: all but the last become &nbsp;
                while (i + 1 < end && text.charAt(i + 1) == ' ') {
                    out.append("&nbsp;");
                    i++;
                }

                out.append(' ');
            } else {
                out.append(c);
            }
        }
    }

}
