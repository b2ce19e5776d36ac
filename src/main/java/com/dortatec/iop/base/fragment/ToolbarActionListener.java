/*
 * A package-private listener that passes each clicked toolbar view to a stored Kotlin function; a
 * null return from that function makes the check throw.
 */
package com.dortatec.iop.base.fragment;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ToolbarActionListener implements View.OnClickListener {
    private final Function1 action;

    ToolbarActionListener(final Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(final View view) {
        Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(view), "invoke(...)");
    }
}
