/*
 * Binds one menu entry to a row: setValue writes the entry's name into R.id.menu_name and its icon
 * into R.id.image. It keeps the entry so a click handler can read it back through getItemModel.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.MenuEntry;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * A row of the trading menu: the entry's icon and name.
 */
public class ListMenuItem extends RelativeLayout {
    private MenuEntry entry;

    public ListMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(MenuEntry entry) {
        this.entry = entry;
        ((TextView) findViewById(R.id.menu_name)).setText(entry.name);
        ImageView icon = (ImageView) findViewById(R.id.image);
        // An iconRes of 0 means the entry has no icon, and the image view is then left as it is.
        if (entry.iconRes != 0) {
            icon.setImageResource(entry.iconRes);
        }
    }

    public MenuEntry getItemModel() {
        return entry;
    }
}
