/*
 * Keeps a final reference to a ListParentPage, fixed at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.huafu.ListParentPage;

public class ParentPageRef {
    final ListParentPage parentPage;

    ParentPageRef(ListParentPage listParentPage) {
        this.parentPage = listParentPage;
    }
}
