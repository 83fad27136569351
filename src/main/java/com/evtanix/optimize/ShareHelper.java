/*
 * Two independent operations with no shared state: a builder's intent goes onto a menu item, and
 * text is escaped as HTML.
 */
package com.evtanix.optimize;

import android.support.v4.app.ShareCompat;
import android.view.MenuItem;

/**
 * 分享相关操作的兼容接口：给菜单项设置分享 Intent，把文字转成 HTML。
 */
public interface ShareHelper {

    void setShareIntent(MenuItem item, ShareCompat.IntentBuilder builder);

    String escapeHtml(CharSequence charSequence);
}
