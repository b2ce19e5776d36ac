package com.dortatec.iop.stat.daily;

import android.view.View;

/**
 * Adapts a one-argument function to a click listener, passing it the clicked view.
 */
final class  FunctionClickListener implements View.OnClickListener {
    private final b.d.a.b_2 listener;

    @Override
    public final void onClick(View view) {
        listener.a(view);
    }

    FunctionClickListener(b.d.a.b_2 listener) {
        this.listener = listener;
    }
}
