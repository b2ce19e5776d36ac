package com.dortatec.iop.widgets.dialog;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.Set;

/**
 * Forgets the shown dialog id once its button is clicked, so it may be shown again.
 */
final class ClearOnClick extends Lambda implements Function1 {

    /**
     * Called as the button listener; returns Unit.
     */
    @Override
    public Object invoke(Object o) {
        onClick((View) o);
        return Unit.INSTANCE;
    }

    public final void onClick(View it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Removing the id lets showOnce show the same dialog again after the user has acknowledged
        // it.
        clickedSet.remove(clickedId);
    }

    ClearOnClick(Set clickedSet, int clickedId) {
        // Arity 1, matching the single View argument.
        super(1);
        this.clickedSet = clickedSet;
        this.clickedId = clickedId;
    }

    final Set clickedSet;
    final int clickedId;
}
