/*
 * Reads an EditText's current text on each load call, so an equality rule compares against another
 * field's live value rather than a snapshot.
 */
package com.dortatec.iop.user.reset;

import android.widget.EditText;

import com.github.yoojia.inputs.Loader1A;
import com.dortatec.iop.support.AndroidExtensionsKt;

final class PasswordTextSupplier<T> implements Loader1A {
    final EditText text;

    PasswordTextSupplier(EditText text) {
        this.text = text;
    }

    @Override
    public Object load() {
        return getText();
    }

    public final String getText() {
        return AndroidExtensionsKt.getText2(text);
    }
}
