/*
 * Adapts a Kotlin one-argument function into an Android click listener, so a Kotlin lambda can be
 * set on any View; the function's Unit result is discarded.
 */
package com.dortatec.iop.summary.detail;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * <p>
 * 将 Kotlin 函数适配为 {@link View.OnClickListener}.
 * </p>
 */

final class ClickListenerWrapper implements View.OnClickListener {
    private final Function1<? super View, Unit> listener;

    ClickListenerWrapper(Function1<? super View, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.invoke(v);
    }
}
