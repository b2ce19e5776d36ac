/*
 * Shared stateless dialog-button callback: it takes the clicked view, performs no action and
 * returns Unit, declared with an arity of one.
 */
package com.dortatec.iop.user.login;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpAlertCallback extends Lambda<Unit> implements Function1<View, Unit> {
    public static final NoOpAlertCallback INSTANCE = new NoOpAlertCallback();

    NoOpAlertCallback() {
        super(1);
    }

    @Override
    public Unit invoke(final View it) {
        return Unit.INSTANCE;
    }
}
