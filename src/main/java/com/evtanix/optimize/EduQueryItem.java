/*
 * Holds one EduQueryAdapter row as a display label and an int code. Code 0 disables the row, and
 * the code keys its value TextView.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKStockEduQueryPage;

/**
 * 额度查询列表项
 */
public class EduQueryItem {

    final HKStockEduQueryPage page;

    public EduQueryItem(HKStockEduQueryPage page, String text, int code) {
        this.page = page;
        this.text = text;
        this.code = code;
    }

    public String text;
    public int code;
}
