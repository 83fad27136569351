/*
 * Passes the question data to the page script by turning it into a JavaScript literal and loading
 * a javascript: URL that calls render_question with it. If the text cannot be parsed, the call is
 * skipped.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.GGTHtmlTest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Runnable task that passes the risk questions to the page's render_question script function.
 */
class RenderQuestionsTask implements Runnable {
    final RiskQuestionWebClient client;
    final String questions;

    RenderQuestionsTask(RiskQuestionWebClient client, String questions) {
        this.client = client;
        this.questions = questions;
    }

    @Override
    public void run() {
        String literal;
        try {
            literal = toScriptLiteral(this.questions);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        GGTHtmlTest.getWebView(this.client.page).loadUrl("javascript:render_question(" + literal + ");");
    }

    private static String toScriptLiteral(String data) throws JSONException {
        // Only the first JSON value is read. Unquoted text such as abc comes back as a String and
        // becomes "abc", while [1,2] stays [1,2].
        Object value = new JSONTokener(data).nextValue();
        String literal;
        if (value instanceof JSONObject || value instanceof JSONArray
                || value instanceof Number || value instanceof Boolean) {
            literal = value.toString();
        } else if (value instanceof String) {
            literal = JSONObject.quote((String) value);
        } else {
            // JSONObject.NULL and any other value become the script literal null.
            literal = "null";
        }
        // U+2028 and U+2029 are allowed raw in JSON strings but end a line in JavaScript source,
        // so they are escaped before the literal goes into the URL.
        return literal.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }
}
