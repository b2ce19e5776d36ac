/*
 * Base activity for the recharge screen. showRecord fills the remaining-days and card-type labels
 * from an AuthRecord, resets the month count to one and computes the new end date; after that,
 * every NumberView change recomputes it. updateEndTime stores the result in endTime, shows it and
 * then calls onEndTimeChanged for the subclass. The submit button sends the month count, end date
 * and typed amount through submitRecharge, and showError turns that button on or off.
 */
package com.dortatec.iop.manager.auth.recharge;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.manager.auth.AuthView;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.NumberView;
import com.dortatec.iopcommon.R;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Recharge screen of an old-mode auth: the number of months extends the current end date (or
 * today when it has passed); the amount paid is typed in whole units.
 */
public interface RechargeView2 extends LoadingView, AuthView {

    void submitRecharge(int number, String endTime, String paymentAmount);

    /**
     * Called each time the end date changes, so the new range can be checked.
     */
    void onEndTimeChanged();

    void finishRecharge();

    abstract class AbstractRechargeView extends LoadingView.ActivityLoadingView implements RechargeView2 {

        private TextView remainDays;
        private TextView cardType;
        private NumberView numberView;
        private TextView endTimeView;
        private EditText paymentAmount;
        private Button submit;

        /**
         * Set by showRecord. updateEndTime reads its valid end time, so showRecord must run before
         * any end date is computed.
         */
        private AuthRecord record;

        /**
         * Empty until the first updateEndTime call. The submit click ignores taps while it is
         * empty.
         */
        private String endTime = "";

        public final String getEndTime() {
            return endTime;
        }

        @Override
        public void initViews(View view) {
            remainDays = view.findViewById(R.id.remain_days);
            cardType = view.findViewById(R.id.card_type);
            numberView = view.findViewById(R.id.number_view);
            endTimeView = view.findViewById(R.id.end_time);
            paymentAmount = view.findViewById(R.id.pay_money);
            submit = view.findViewById(R.id.submit);
            numberView.setOnNumberChangeListener(new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer number) {
                    updateEndTime(number);
                    return Unit.INSTANCE;
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(endTime)) {
                        return;
                    }
                    // The amount is passed as the raw typed text. Any parsing is left to
                    // submitRecharge.
                    submitRecharge(numberView.getNumber(), endTime, paymentAmount.getText().toString());
                }
            });
        }

        public void showRecord(AuthRecord record) {
            this.record = record;
            remainDays.setText(String.valueOf(record.getRemainDays()));
            cardType.setText(record.getCardTypeName());
            // Every record shown starts at one month, and its end date is computed right away.
            numberView.setNumber(1);
            updateEndTime(numberView.getNumber());
        }

        private void updateEndTime(int months) {
            Calendar calendar = Calendar.getInstance();
            Date end = DateUtils.INSTANCE.getYmdFormatter().parseDate(record.getValidEndTime());
            // Extends from the current end date only when that date is later than now; an
            // unparseable or already passed end date starts from today. For example, an end date
            // that has passed plus 2 months gives today plus 2 months.
            if (end != null && end.after(calendar.getTime())) {
                calendar.setTime(end);
            }
            // Calendar clamps the day of month, so adding one month to a 31st that lands in a
            // 30-day month gives the 30th.
            calendar.add(Calendar.MONTH, months);
            endTime = DateUtils.INSTANCE.getYmdFormatter().formatDate(calendar.getTime());
            endTimeView.setText(endTime);
            onEndTimeChanged();
        }

        /**
         * Puts the recharged end date into the record handed back to the caller.
         */
        public void applyRechargeToRecord(AuthRecord record) {
            // Appends the last second of the day so that the end covers the whole end date, and
            // the record is marked not expired.
            record.setValidEndTime(endTime + " 23:59:59");
            record.setExpire(false);
        }

        @Override
        public void showError(String message, int errorCode) {
            // A null message means no error and re-enables the button. Any message disables the
            // button and shows a warning.
            submit.setEnabled(message == null);
            if (message != null) {
                ToastHelper.INSTANCE.showWarning(message);
            }
        }
    }
}
