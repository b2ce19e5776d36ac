/*
 * Defines the screen contract for recharging an authorization, plus a base activity view that
 * fills it from an AuthRecord. initViews wires the widgets, and bindAuthRecord fills them and
 * makes the record the source for every card getter. A number picker re-prices the order whenever
 * the count changes, and setEndTime shows the end time that submission waits for. Subclasses
 * supply onNumberChanged, onEndTimeUpdated and submitRecharge.
 */
package com.dortatec.iop.manager.auth.recharge;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.manager.auth.AuthView;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.NumberView;
import com.dortatec.iopcommon.R;

import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface RechargeView extends LoadingView, AuthView {

    void setEndTime(String endTime);

    void submitRecharge(int defaultNumber);

    void onRechargeSuccess();

    String getCardNo();

    String getValidEndTime();

    String getParkCode();

    String getCardId();

    abstract class AbstractRechargeView extends LoadingView.ActivityLoadingView implements RechargeView {

        private TextView remainDays;
        private TextView cardType;
        private NumberView numberView;
        private TextView endTimeView;
        private TextView shouldPayMoney;
        private Button submit;

        /**
         * Null until bindAuthRecord runs, and every getter below dereferences it, so none of them
         * may be called before a record is bound.
         */
        private AuthRecord authRecord;

        /**
         * The raw end time from the last setEndTime call, kept unformatted for formatEndTime.
         */
        private String calcEndTime = "";

        @Override
        public String getCardNo() {
            return authRecord.getCardNo();
        }

        public String getValidBeginTime() {
            // requireNonNull throws when the record has no begin time instead of returning null.
            return Objects.requireNonNull(authRecord.getValidBeginTime());
        }

        @Override
        public String getValidEndTime() {
            return Objects.requireNonNull(authRecord.getValidEndTime());
        }

        public List<String> getPlateList() {
            return authRecord.getVplNumbers();
        }

        @Override
        public String getParkCode() {
            return authRecord.getParkCode();
        }

        @Override
        public String getCardId() {
            return authRecord.getMallCardId();
        }

        @Override
        public void initViews(final View view) {
            remainDays = view.findViewById(R.id.remain_days);
            cardType = view.findViewById(R.id.card_type);
            numberView = view.findViewById(R.id.number_view);
            endTimeView = view.findViewById(R.id.end_time);
            shouldPayMoney = view.findViewById(R.id.pay_money);
            submit = view.findViewById(R.id.submit);
            // Each change of the count goes first to the subclass hook and then re-prices the
            // order: with a card price of 300 and a count of 3, 900 is passed to renderPayMoney.
            numberView.setOnNumberChangeListener(new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    onValueChanged(integer.intValue());
                    return Unit.INSTANCE;
                }

                public final void onValueChanged(int param) {
                    onNumberChanged(param);
                    renderPayMoney(getAuthRecord().getMallCardPrice() * param);
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A submit click does nothing until setEndTime has filled the end time view,
                    // so no recharge is sent without a computed end time.
                    if (TextUtils.isEmpty(endTimeView.getText().toString())) {
                        return;
                    }
                    submitRecharge(numberView.getNumber());
                }
            });

        }

        /**
         * 重新渲染价格
         */
        private void renderPayMoney(int price) {
            shouldPayMoney.setText(
                    shouldPayMoney.getContext().getString(R.string.format_money,
                            NumberFormatter.INSTANCE.formatPrice(price, "")
                    )
            );
        }

        public abstract void onNumberChanged(int number);

        /**
         * 根据实际情况格式化结束时间
         */
        public final String formatEndTime() {
            // A calculated end time that falls on today gets the last second of the day appended;
            // any other value is returned as stored.
            if (DateUtils.INSTANCE.isToday(calcEndTime, DateUtils.INSTANCE.getYmdFormatter())) {
                return MessageFormat.format("{0} 23:59:59", calcEndTime);
            } else {
                return calcEndTime;
            }
        }

        public final AuthRecord getAuthRecord() {
            return this.authRecord;
        }

        /**
         * initViews must have run first, because this writes straight into the widgets it looks
         * up.
         */
        public void bindAuthRecord(AuthRecord records) {
            this.authRecord = records;
            remainDays.setText(String.valueOf(authRecord.getRemainDays()));
            cardType.setText(authRecord.getCardTypeName());
            // The one-unit price matches the count of 1 that is set next.
            renderPayMoney(authRecord.getMallCardPrice());
            numberView.setNumber(1);
        }

        @Override
        public void setEndTime(String endTime) {
            calcEndTime = endTime;
            // The view shows the time converted from the year-month-day format to the Chinese date
            // format, while the hook receives the raw string.
            endTimeView.setText(
                    DateUtils.INSTANCE.reformat(
                            endTime,
                            DateUtils.INSTANCE.getYmdFormatter(),
                            DateUtils.INSTANCE.getCnDateFormatter()
                    )
            );
            onEndTimeUpdated(endTime);
        }

        public abstract void onEndTimeUpdated(String endTime);

        @Override
        public void showError(String message, int errorCode) {
            // A null message re-enables submit; any error message disables it and shows a warning
            // toast.
            submit.setEnabled(message == null);
            if (message != null) {
                ToastHelper.INSTANCE.showWarning(message);
            }
        }
    }
}
