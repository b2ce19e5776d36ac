/*
 * Kotlin function object used as the disclaimer dialog's button callback; it takes the clicked
 * View and does nothing except return Unit.
 */
package com.dortatec.iop.user;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DisclaimerDismissHandler extends Lambda implements Function1 {
    public static final DisclaimerDismissHandler INSTANCE = new DisclaimerDismissHandler();

    @Override
    public Object invoke(Object obj) {
        onClick((View) obj);
        return Unit.INSTANCE;
    }

    DisclaimerDismissHandler() {
        // Arity 1 matches Function1.
        super(1);
    }

    public final void onClick(View view) {
    }
}
