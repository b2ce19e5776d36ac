/*
 * Abstract TextWatcher whose three callbacks only check their argument for null, so subclasses
 * such as the anonymous watchers in AndroidExtensionsKt override only afterTextChanged.
 */
package com.dortatec.iop.support;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

public abstract class SimpleTextWatcher implements TextWatcher {
    public void afterTextChanged(Editable s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }
}
