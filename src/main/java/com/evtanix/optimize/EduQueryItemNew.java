/*
 * Holds one EduQueryAdapterNew row as a label and an int code. Code 0 disables the row, and the
 * code keys its value TextView in the chosen map.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKStockEduQueryPageNew;

/**
 * 额度查询列表项
 */
public class EduQueryItemNew {

    public EduQueryItemNew(HKStockEduQueryPageNew page, String text, int code) {
        this.page = page;
        this.text = text;
        this.code = code;
    }

    final HKStockEduQueryPageNew page;

    public String text;
    public int code;

}
