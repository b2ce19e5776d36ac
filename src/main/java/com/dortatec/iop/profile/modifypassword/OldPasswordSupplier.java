/*
 * Supplies the current-password field's text to the validator's NotEqualsTo rule, so the new
 * password is compared with whatever was typed there when validation runs.
 */
package com.dortatec.iop.profile.modifypassword;

import android.widget.EditText;
import android.widget.TextView;

import com.github.yoojia.inputs.Loader1A;
import com.dortatec.iop.support.AndroidExtensionsKt;

final class OldPasswordSupplier<T> implements Loader1A {
    final EditText password;

    OldPasswordSupplier(EditText editText) {
        this.password = editText;
    }

    public final String getText() {
        // Read on every load call, so edits made after setup are reflected.
        return AndroidExtensionsKt.getText2((TextView) this.password);
    }

    @Override
    public Object load() {
        return getText();
    }
}
