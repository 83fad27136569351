package com.evtanix.optimize;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * Binds an input to the app's keyboard: the keyboard of the given type shows while the input has
 * the focus. A plain-text input shows what is typed; any other hides it like a password.
 */
public class EditTextLimiter implements View.OnFocusChangeListener {
    final EditText editText;
    int keyboardType;
    private KeyboardHelper helper;

    public EditTextLimiter(EditText editText, int keyboardType) {
        this.editText = editText;
        this.keyboardType = keyboardType;
        editText.setOnFocusChangeListener(this);
    }

    public void setPlainText(boolean plainText) {
        if (!plainText) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /** The keyboard this input shows from now on. */
    public void setInputType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    void setHelper(KeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (helper != null) {
            if (hasFocus) {
                helper.show(this);
            } else {
                helper.onHidden(this);
            }
            helper.onFocusChange(this, hasFocus);
        }
    }
}
