/*
 * A no-argument function that returns a new TipDialog.Builder for the context it was given, each
 * time it is invoked. FormIconInputView wraps it in LazyKt.lazy, so within one view it builds a
 * single builder.
 */
package com.dortatec.iop.manager.auth.widget;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.widgets.TipDialog;

final class TipDialogBuilderProvider extends Lambda implements Function0 {
    private final Context context;

    @Override
    public Object invoke() {
        return this.createTipDialogBuilder();
    }

    public final TipDialog.Builder createTipDialogBuilder() {
        return new TipDialog.Builder(this.context);
    }

    TipDialogBuilderProvider(Context context) {
        // Passes arity 0 to Lambda, matching Function0's invoke, which takes no arguments.
        super(0);
        this.context = context;
    }
}
