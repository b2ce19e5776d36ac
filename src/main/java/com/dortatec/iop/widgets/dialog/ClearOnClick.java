package com.dortatec.iop.widgets.dialog;

import android.view.View;

import b.d.a.b_2;
import kotlin.jvm.internal.Intrinsics;
import b.d.b.j;
import b.m;

import java.util.Set;

/**
 * Forgets the shown dialog id once its button is clicked, so it may be shown again.
 */
final class ClearOnClick extends j implements b_2 {

    /**
     * Called as the button listener; returns m.a as the unit result.
     */
    @Override
    public Object a(Object o) {
        onClick((View) o);
        return m.a;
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
