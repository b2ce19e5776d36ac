/*
 * Adapts a Kotlin one-argument function to View.OnClickListener by passing the clicked view to it;
 * FormIconInputView wraps each of its listeners in one.
 */
package com.dortatec.iop.manager.auth.widget;

import android.view.View;

import kotlin.jvm.functions.Function1;

final class ItemClickListener implements View.OnClickListener {
    /**
     * The function is stored untyped and receives the clicked view on each click.
     */
    private final Function1 listener;

    ItemClickListener(Function1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View it) {
        this.listener.invoke(it);
    }
}
