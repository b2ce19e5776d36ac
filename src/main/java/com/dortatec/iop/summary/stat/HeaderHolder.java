/*
 * Holds the three text cells of a statistics header row. They are found once by id when the holder
 * is created and filled later through bindValues. StatAdapter builds it from an inflated header
 * layout, and FlowAdapter fills it with a month label and two totals.
 */
package com.dortatec.iop.summary.stat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iopcommon.R;

public final class HeaderHolder extends RecyclerView.ViewHolder {
    private final TextView leftView;
    private final TextView middleView;
    private final TextView rightView;

    public HeaderHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        // Each lookup is checked at once, so a layout without the left, middle or right id fails
        // when the holder is built, not when it is bound.
        View findViewById = view.findViewById(R.id.left);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.left)");
        this.leftView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.middle);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.middle)");
        this.middleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.right);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.right)");
        this.rightView = (TextView) findViewById3;
    }

    public final void bindValues(String cellLeft, String cellMiddle, String cellRight) {
        this.leftView.setText((CharSequence) cellLeft);
        this.middleView.setText((CharSequence) cellMiddle);
        this.rightView.setText((CharSequence) cellRight);
    }
}
