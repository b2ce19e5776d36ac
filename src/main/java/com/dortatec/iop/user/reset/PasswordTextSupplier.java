package com.dortatec.iop.user.reset;

import android.widget.EditText;

import com.github.a.b.g_2;
import com.dortatec.iop.support.AndroidExtensionsKt;

/**
 * Reads the field on every call, so the comparison always uses the field's current text.
 */
final class PasswordTextSupplier<T> implements g_2 {
    final EditText text;

    PasswordTextSupplier(EditText text) {
        this.text = text;
    }

    @Override
    public Object a() {
        return getText();
    }

    public final String getText() {
        return AndroidExtensionsKt.getText2(text);
    }
}
