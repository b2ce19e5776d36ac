package com.dortatec.iop.widgets;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Forwards clicks to a function that takes the clicked view.
 */
final class FunctionClickListener implements View.OnClickListener {
    /**
     * Called with the clicked view as its only argument; its return value is ignored.
     */
    private final Function1 function;

    FunctionClickListener(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        function.invoke(view);
    }
}
