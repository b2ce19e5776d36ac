/*
 * Holds one three-column table row: it finds the left, middle and right text views once when the
 * holder is created, and sets all three texts on each bind.
 */
package com.dortatec.iop.summary.chart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iopcommon.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 汇总表3列信息行
 */
public final class SummaryItemHolder extends RecyclerView.ViewHolder {

    private final TextView leftText;
    private final TextView middleText;
    private final TextView rightText;

    /**
     * The item layout must contain all three child views; a missing one fails the non-null check
     * here, at creation time rather than on bind.
     */
    public SummaryItemHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        View childLeft = itemView.findViewById(R.id.child_left);
        Intrinsics.checkExpressionValueIsNotNull(childLeft, "itemView.findViewById(R.id.child_left)");
        this.leftText = (TextView) childLeft;
        View childMiddle = itemView.findViewById(R.id.child_middle);
        Intrinsics.checkExpressionValueIsNotNull(childMiddle, "itemView.findViewById(R.id.child_middle)");
        this.middleText = (TextView) childMiddle;
        View childRight = itemView.findViewById(R.id.child_right);
        Intrinsics.checkExpressionValueIsNotNull(childRight, "itemView.findViewById(R.id.child_right)");
        this.rightText = (TextView) childRight;
    }

    /**
     * Middle and right must be non-null, while left may be null and is passed straight to setText.
     */
    public final void bind(String left, String middle, String right) {
        Intrinsics.checkParameterIsNotNull(middle, "middle");
        Intrinsics.checkParameterIsNotNull(right, "right");
        this.leftText.setText((CharSequence) left);
        this.middleText.setText((CharSequence) middle);
        this.rightText.setText((CharSequence) right);
    }
}
