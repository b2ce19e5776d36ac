/*
 * Adapts a one-argument Kotlin function into a View click listener, passing the clicked view to
 * it.
 */
package com.dortatec.iop.stat.daily;

import android.view.View;

final class  FunctionClickListener implements View.OnClickListener {
    private final kotlin.jvm.functions.Function1 listener;

    @Override
    public final void onClick(View view) {
        listener.invoke(view);
    }

    FunctionClickListener(kotlin.jvm.functions.Function1 listener) {
        this.listener = listener;
    }
}
