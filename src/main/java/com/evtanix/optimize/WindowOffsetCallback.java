/*
 * Keyboard listener that lifts the given dialog's window while a keyboard is shown and lowers it
 * again when the keyboard hides. The shift amount is stored on the page, so once computed it is
 * shared by every callback for that page. A zero or negative offset leaves the window where it is.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class WindowOffsetCallback implements KeyboardListener
{
    final WeituoFirstPage page;
    final Dialog dialog;

    public WindowOffsetCallback(WeituoFirstPage page, Dialog dialog)
    {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onKeyboardShow(int code, View view)
    {
        // the offset is computed once from the dialog's decor view
        if (WeituoFirstPage.getKeyboardOffset(page) == 0)
            WeituoFirstPage.setKeyboardOffset(page, WeituoFirstPage.computeKeyboardOffset(page, this.dialog.getWindow().getDecorView()));
        // For an offset of 120 and a window y of 0, show moves y to -120 and hide brings it back
        // to 0.
        if (WeituoFirstPage.getKeyboardOffset(page) > 0) {
            WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
            attributes.y -= WeituoFirstPage.getKeyboardOffset(page);
            this.dialog.getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void onKeyboardHide(int code, View view)
    {
        // Hide adds back exactly the amount that show subtracted, as long as the stored offset has
        // not changed in between.
        if (WeituoFirstPage.getKeyboardOffset(page) > 0) {
            WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
            attributes.y += WeituoFirstPage.getKeyboardOffset(page);
            this.dialog.getWindow().setAttributes(attributes);
        }
    }
}
