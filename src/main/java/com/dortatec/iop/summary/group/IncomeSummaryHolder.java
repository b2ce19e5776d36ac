/*
 * View holder that shows a ChargeInfo's parking charge, pay count and calculated charge in three
 * TextViews looked up once in the constructor. bind always animates the parking charge, while
 * bindWithAnimation lets the caller set it directly as a formatted price instead.
 */
package com.dortatec.iop.summary.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.api.services.park.model.ChargeInfo;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.TextViewUtils;
import com.dortatec.iopcommon.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 统计的一些收入信息，VH
 */
public class IncomeSummaryHolder extends RecyclerView.ViewHolder {
    private TextView todayIncome;
    private TextView payTimes;
    private TextView amountReceivable;

    public IncomeSummaryHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
        View findViewById = view.findViewById(R.id.today_income);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.today_income)");
        this.todayIncome = (TextView) findViewById;
        findViewById = view.findViewById(R.id.pay_times);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.pay_times)");
        this.payTimes = (TextView) findViewById;
        findViewById = view.findViewById(R.id.amount_receivable);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.amount_receivable)");
        this.amountReceivable = (TextView) findViewById;
    }

    /**
     * Not final, unlike bindWithAnimation, so subclasses may change the default.
     */
    public void bind(ChargeInfo summary) {
        Intrinsics.checkParameterIsNotNull(summary, "summary");
        bindWithAnimation(summary, true);
    }

    /**
     * Only the parking charge depends on animate; the pay count and calculated charge are written
     * at once either way.
     */
    public final void bindWithAnimation(ChargeInfo summary, boolean animate) {
        Intrinsics.checkParameterIsNotNull(summary, "summary");
        if (animate) {
            TextViewUtils.INSTANCE.animateNumber(this.todayIncome, summary.getParkingCharge());
        } else {
            this.todayIncome.setText(NumberFormatter.INSTANCE.formatPrice(summary.getParkingCharge(), ""));
        }
        this.payTimes.setText(String.valueOf(summary.getPayTimes()));
        // The calculated charge goes through formatCurrency while the parking charge uses
        // formatPrice, so the two figures may be formatted differently.
        this.amountReceivable.setText(NumberFormatter.INSTANCE.formatCurrency(summary.getCalcCharge()));
    }
}
