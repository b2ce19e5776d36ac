/*
 * Turns a Kotlin one-argument function into a public click listener. Each click passes the clicked
 * view to the function, and a null return from it makes the check throw.
 */
package com.dortatec.iop.base.activity;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PublicViewActionListener implements View.OnClickListener {
    private final Function1 action;

    public PublicViewActionListener(final Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(final View view) {
        Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(view), "invoke(...)");
    }
}
