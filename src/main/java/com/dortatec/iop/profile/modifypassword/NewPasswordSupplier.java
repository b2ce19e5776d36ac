/*
 * Supplies the new-password field's current text to the validator's EqualsTo rule, so the repeat
 * field is compared with whatever that field holds when validation runs.
 */
package com.dortatec.iop.profile.modifypassword;

import android.widget.EditText;
import android.widget.TextView;

import com.github.yoojia.inputs.Loader1A;
import com.dortatec.iop.support.AndroidExtensionsKt;

final class NewPasswordSupplier<T> implements Loader1A {
    final EditText password;

    NewPasswordSupplier(EditText editText) {
        this.password = editText;
    }

    @Override
    public Object load() {
        return getText();
    }

    public final String getText() {
        // Read on every load call, so edits made after setup are reflected.
        return AndroidExtensionsKt.getText2((TextView) this.password);
    }
}
