package com.dortatec.iop.profile.modifypassword;

import android.widget.EditText;
import android.widget.TextView;

import com.github.a.b.g_2;
import com.dortatec.iop.support.AndroidExtensionsKt;

/**
 * Supplies the current old-password text at validation time, so later edits are seen rather than a
 * snapshot.
 */
final class OldPasswordSupplier<T> implements g_2 {
    final EditText password;

    OldPasswordSupplier(EditText editText) {
        this.password = editText;
    }

    public final String getText() {
        return AndroidExtensionsKt.getText2((TextView) this.password);
    }

    @Override
    public Object a() {
        return getText();
    }
}
