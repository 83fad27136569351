/*
 * Holds one list row's icon and text views, so GgtGsxwAdapter can reuse them from the row's tag
 * instead of looking them up again.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclareAll;

class GgtItemHolder {
    // 右侧图标ImageView
    ImageView rightImage;
    // 股票代码、名称
    TextView stockCodeText;
    final ComBehaviourDeclareAll owner;

    GgtItemHolder(ComBehaviourDeclareAll owner) {
        this.owner = owner;
    }
}
