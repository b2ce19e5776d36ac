/*
 * Summary header holder for actual income. On construction it finds the label and header views,
 * sets the header's top padding to 30 dp converted to pixels, keeps the other three paddings, and
 * shows the paid-in amount text in the label.
 */
package com.dortatec.iop.stat.summary;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.summary.group.IncomeSummaryHolder;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

public final class ActualIncomeHolder extends IncomeSummaryHolder {
    private TextView incomeLabel;

    public ActualIncomeHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
        View findViewById = view.findViewById(R.id.actual_income_label);
        // The lookup result is checked for null, so a layout missing either id fails here with
        // IllegalStateException rather than at a later use.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.actual_income_label)");
        this.incomeLabel = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.header_summary);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.header_summary)");
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById2;
        int paddingLeft = constraintLayout.getPaddingLeft();
        // dpToPx returns a float and the cast truncates it, so a result of 78.75 becomes 78
        // pixels.
        int dpToPx = (int) AndroidExtensionsKt.dpToPx(30.0f);
        int paddingRight = constraintLayout.getPaddingRight();
        int paddingBottom = constraintLayout.getPaddingBottom();
        constraintLayout.setPadding(paddingLeft, dpToPx, paddingRight, paddingBottom);
        this.incomeLabel.setText(R.string.paid_in_amount_with_unit);
    }
}
