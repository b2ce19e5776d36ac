/*
 * Declares the view contract for a temporary auth form, plus a base class that wires the form's
 * widgets: a plate field filled from a plate keyboard, a start date chosen in a date picker, a
 * duration radio group, a memo and a confirm button. initViews must run first, because it stores
 * the root view that findCachedView, both lazily built dialogs and getContainerView depend on, and
 * it sets the start date to today. Two watchers keep the confirm button tied to non-empty plate
 * and memo values and show an error label for a blank memo. Subclasses implement submit() and read
 * the form through getPlate, getMemo, getAuthType, getStartTime and computeEndTime.
 */
package com.dortatec.iop.manager.auth.add;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortatec.iop.api.services.auth.objects.StandardVplTypes;
import com.dortatec.iop.api.services.auth.objects.VipVplTypes;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.manager.auth.widget.FormInfoView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.TipDialog;
import com.dortatec.iop.widgets.dialog.DatePickerDialog;
import com.dortatec.iop.widgets.plate.KeyboardCallback;
import com.dortatec.iop.widgets.plate.PlateKeyboardController;
import com.dortatec.iopcommon.R;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlinx.android.extensions.LayoutContainer;

public interface TempAuthView extends LoadingView {

    /**
     * 设置是否为临时车
     */
    void setTemporary(boolean temporary);

    void onCancel();

    abstract class AddAuthBaseView extends LoadingView.DelegateLoadingView
            implements LayoutContainer, TempAuthView {

        /**
         * Assigned in initViews and null before that. While it is null, findCachedView returns
         * null, and both dialog factories read its context, so neither dialog may be shown before
         * initViews.
         */
        private View rootView;

        /**
         * Each dialog is built by its factory on first access and the same instance is reused on
         * every later show.
         */
        private final Lazy datePickerDialog$delegate = LazyKt.lazy(new DatePickerFactory());
        private final Lazy durationTipDialog$delegate = LazyKt.lazy(new DurationTipFactory());

        /**
         * Card id chosen by setTemporary. It stays null until setTemporary has been called.
         */
        private String authType;

        /**
         * Shared by the plate field's click handler and the keyboard callback. It is initialised
         * in initViews with the loading delegate's child fragment manager.
         */
        private final PlateKeyboardController platePicker = new PlateKeyboardController();
        /**
         * Holds the date in the ymd formatter's pattern with no suffix. computeEndTime parses it,
         * so anything assigned here must stay parseable by that formatter. initViews and the date
         * callback both write it.
         */
        public String startTime;

        private final class DatePickerFactory implements Function0<DatePickerDialog> {
            DatePickerFactory() {
            }

            @Override
            public DatePickerDialog invoke() {
                Context context = rootView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "rootView.context");
                DatePickerDialog dialog = new DatePickerDialog(context);
                long now = System.currentTimeMillis();
                // The minimum date and the initial date both use the same current time, read once
                // when the dialog is built.
                dialog.setMinDate(now);
                dialog.setDate(now, new DateSelectedCallback());
                return dialog;
            }
        }

        private final class DateSelectedCallback implements Function3<Integer, Integer, Integer, Unit> {
            DateSelectedCallback() {
            }

            @Override
            public Unit invoke(Integer year, Integer month, Integer day) {
                // the picker reports months starting from zero
                Object[] args = {year, month + 1, day};
                // Zero-pads to a four-digit year and two-digit month and day. For example, month
                // index 0 and day 5 become the fields 01 and 05.
                String date = String.format("%04d-%02d-%02d", Arrays.copyOf(args, args.length));
                Intrinsics.checkExpressionValueIsNotNull(date, "java.lang.String.format(this, *args)");
                // Stores the picked date, then shows it on the start field. Unlike initViews, it
                // adds no today label.
                setStartTime(date);
                ((FormInfoView) findCachedView(R.id.start_time)).setValue(getStartTime());
                return Unit.INSTANCE;
            }
        }

        private final class DurationTipFactory implements Function0<TipDialog> {
            DurationTipFactory() {
            }

            @Override
            public TipDialog invoke() {
                Context context = rootView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "rootView.context");
                return new TipDialog.Builder(context).setTitle(R.string.tip)
                        .setMessageRes(R.string.msg_temp_authorization).create();
            }
        }

        @Override
        public void setTemporary(boolean temporary) {
            // Temporary picks the internal-car card id from VipVplTypes, and non-temporary picks
            // it from StandardVplTypes.
            authType = (temporary ? VipVplTypes.INSTANCE.getInternalCar() : StandardVplTypes.INSTANCE.getInternalCar()).getCardId();
        }

        public void resetPlate() {
            // Only closes the plate keyboard. The plate field keeps its current value.
            platePicker.dismiss();
        }

        /**
         * @return the auth type for vpl.
         */
        public final String getAuthType() {
            return authType;
        }

        public final String getStartTime() {
            return startTime;
        }

        public final void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getPlate() {
            // Returns the plate field's value, which onNumberConfirmed fills.
            return ((FormInfoView) findCachedView(R.id.plate)).getValue();
        }

        public String getMemo() {
            EditText memo = (EditText) findCachedView(R.id.memo);
            Intrinsics.checkExpressionValueIsNotNull(memo, "memo");
            // Returned exactly as typed. The blank checks elsewhere trim the text, but this getter
            // does not.
            return memo.getText().toString();
        }

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.rootView = view;
            platePicker.init(view.getContext(), getLoadingDelegate().getChildFragmentManager());
            platePicker.setCallback(new KeyboardCallback() {
                @Override
                public void onNumberConfirmed(String number) {
                    Intrinsics.checkParameterIsNotNull(number, "number");
                    ((FormInfoView) findCachedView(R.id.plate)).setValue(number);
                }

                @Override
                public void onNumberChanged(boolean valid, String number) {
                    Intrinsics.checkParameterIsNotNull(number, "number");

                }
            });
            ((FormInfoView) findCachedView(R.id.plate)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    platePicker.show();
                    // Sets the keyboard's plate to the field's current value right after showing
                    // it, so editing starts from what is displayed.
                    platePicker.setPlate(((FormInfoView) findCachedView(R.id.plate)).getValue());
                }
            });
            // The default start is today. startTime holds only the formatted date, while the field
            // shows that date followed by the today label.
            startTime = DateUtils.INSTANCE.getYmdFormatter().formatDate(new Date());
            ((FormInfoView) findCachedView(R.id.start_time)).setValue(startTime + AndroidExtensionsKt.getString2(R.string.text_today));
            ((FormInfoView) findCachedView(R.id.start_time)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    getDatePickerDialog().show();
                }
            });
            ((ImageView) findCachedView(R.id.duration_tip)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    getDurationTipDialog().show();
                }
            });
            // One watcher is shared by memo and plate, so a change in either field re-evaluates
            // the button from both values. The check uses untrimmed memo text, so a memo of only
            // spaces still enables the button.
            com.dortatec.iop.support.SimpleTextWatcher watcher = new com.dortatec.iop.support.SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    Intrinsics.checkParameterIsNotNull(s, "s");
                    Button confirm = (Button) findCachedView(R.id.confirm);
                    Intrinsics.checkExpressionValueIsNotNull(confirm, "confirm");
                    confirm.setEnabled(!TextUtils.isEmpty(((FormInfoView) findCachedView(R.id.plate)).getValue()) && !TextUtils.isEmpty(((EditText) findCachedView(R.id.memo)).getText()));
                }
            };
            ((EditText) findCachedView(R.id.memo)).addTextChangedListener(watcher);
            ((FormInfoView) findCachedView(R.id.plate)).addTextWatcher(watcher);
            ((EditText) findCachedView(R.id.memo)).addTextChangedListener(new com.dortatec.iop.support.SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    Intrinsics.checkParameterIsNotNull(s, "s");
                    EditText memo = (EditText) findCachedView(R.id.memo);
                    Intrinsics.checkExpressionValueIsNotNull(memo, "memo");
                    if (TextUtils.isEmpty(memo.getText().toString().trim())) {
                        TextView error = (TextView) findCachedView(R.id.error);
                        Intrinsics.checkExpressionValueIsNotNull(error, "error");
                        error.setVisibility(View.VISIBLE);
                    } else {
                        TextView error = (TextView) findCachedView(R.id.error);
                        Intrinsics.checkExpressionValueIsNotNull(error, "error");
                        error.setVisibility(View.GONE);
                    }
                }
            });
            ((Button) findCachedView(R.id.confirm)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    EditText memo = (EditText) findCachedView(R.id.memo);
                    Intrinsics.checkExpressionValueIsNotNull(memo, "memo");
                    // A whitespace-only memo can leave the button enabled, so this trimmed check
                    // stops submit. The error label stays visible because the memo watcher set it.
                    if (TextUtils.isEmpty(memo.getText().toString().trim())) {
                        return;
                    }
                    TextView error = (TextView) findCachedView(R.id.error);
                    Intrinsics.checkExpressionValueIsNotNull(error, "error");
                    error.setVisibility(View.GONE);
                    submit();
                }
            });
        }

        public abstract void submit();

        /**
         * The chosen duration counts the start day itself: one day adds 0 days, two days add 1,
         * and any other id adds 2. That includes -1, which Android returns when nothing is
         * checked. For example, a start on day N with two days checked ends on day N+1.
         */
        public final String computeEndTime() {
            long startMillis = DateUtils.INSTANCE.getYmdFormatter().parseDate(startTime).getTime();
            RadioGroup duration = (RadioGroup) findCachedView(R.id.duration);
            Intrinsics.checkExpressionValueIsNotNull(duration, "duration");

            int days;
            switch (duration.getCheckedRadioButtonId()) {
                case R.id.one_day:// 一天
                    days = 0;
                    break;
                case R.id.two_days:// 两天
                    days = 1;
                    break;
                default:// 三天
                    days = 2;
                    break;
            }
            // Adds whole days in milliseconds to the parsed start, then formats the result back to
            // the ymd pattern.
            long endMillis = startMillis + TimeUnit.DAYS.toMillis(days);
            return DateUtils.INSTANCE.getYmdFormatter().formatMillis(endMillis);
        }

        @Override
        public View getContainerView() {
            return rootView;
        }

        private final DatePickerDialog getDatePickerDialog() {
            Lazy lazy = datePickerDialog$delegate;
            KProperty property = delegatedProperties[0];
            return (DatePickerDialog) lazy.getValue();
        }

        private final TipDialog getDurationTipDialog() {
            Lazy lazy = durationTipDialog$delegate;
            KProperty property = delegatedProperties[1];
            return (TipDialog) lazy.getValue();
        }

        private HashMap viewCache;

        /**
         * Caches each id's lookup in viewCache, which is created on the first call. Before
         * initViews the container is null, so null is returned and nothing is stored. A lookup
         * that finds no view stores null, and that id is looked up again on the next call.
         */
        public View findCachedView(int i) {
            if (viewCache == null) {
                viewCache = new HashMap();
            }
            View cachedView = (View) viewCache.get(i);
            if (cachedView == null) {
                View view = getContainerView();
                if (view == null) {
                    return null;
                }
                cachedView = view.findViewById(i);
                viewCache.put(i, cachedView);
            }
            return cachedView;
        }

        /**
         * Property metadata for the two lazy dialogs. The dialog getters read it at index 0 for
         * the date picker and index 1 for the tip dialog.
         */
        static final KProperty[] delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddAuthBaseView.class), "datePickerDialog", "getDatePickerDialog()Lcom/dortatec/iop/widgets/dialog/DatePickerDialog;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AddAuthBaseView.class), "durationTipDialog", "getDurationTipDialog()Lcom/dortatec/iop/widgets/TipDialog;"))};
    }


}
