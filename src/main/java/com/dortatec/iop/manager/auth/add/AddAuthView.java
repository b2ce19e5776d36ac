/*
 * Declares what a screen for creating an authorization must offer, and provides an abstract base
 * that implements most of it over Android views. The base resolves every widget by id through
 * findViewCached, which caches lookups under rootView, so initViews has to run before any other
 * method touches a view. initViews wires the pickers, input filters and text watchers.
 * setAuthTypes, setNestingParks, setParkEntranceExitList and setSharedSpaceCount then fill those
 * pickers and decide which rows are visible, with the selected type driving visibility through
 * applyAuthType. The submit button runs every check and calls submitForm only if none fail, and
 * fillNestingInfo copies the filled fields into an AuthQuery.
 */
package com.dortatec.iop.manager.auth.add;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Reflection;

import com.dortatec.iop.base.BuildInfo;
import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.api.services.auth.request.AuthQuery;
import com.dortatec.iop.api.services.auth.objects.ChannelInfo;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.api.services.auth.objects.VplTypeLookup;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.manager.auth.DiscountPickerDialog;
import com.dortatec.iop.manager.auth.RangeValidator;
import com.dortatec.iop.manager.auth.widget.FormIconInputView;
import com.dortatec.iop.manager.auth.widget.FormInfoTipView;
import com.dortatec.iop.manager.auth.widget.FormLabelInputView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.SimpleTextWatcher;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.TextViewUtils;
import com.dortatec.iop.widgets.TriangleLayout;
import com.dortatec.iop.widgets.dialog.BottomListDialog;
import com.dortatec.iop.widgets.dialog.DatePickerDialog;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Contract between the authorization form screen and the code that feeds it data and reads it
 * back; it also inherits the loading display calls of LoadingView.
 */
public interface AddAuthView extends LoadingView {

    /**
     * In the base class this returns the card id of the most recently selected authorization type,
     * not text the user typed.
     */
    String getPlateNumber();

    /**
     * The base submit handler calls this on every submit and treats true as a failed field.
     */
    boolean isExtraInfoInvalid();

    boolean isFormComplete();

    /**
     * The base submit handler calls this only after every field check and every range check has
     * passed.
     */
    void submitForm();

    /**
     * Call this before setAuthTypes, because setAuthTypes applies the first type at once and that
     * mapping reads dedicatedMode.
     */
    void setDedicatedMode(boolean dedicatedMode);

    void setAuthTypes(List<VplType> list);

    /**
     * Call this before setSharedSpaceCount, which reads the nestingEnabled flag stored here to
     * decide whether the shared space row is hidden.
     */
    void setNestingParks(ArrayList<ParkInfo.NestingPark> nestingParks, boolean nestingEnabled, boolean visible);

    void setParkEntranceExitList(List<ChannelInfo> entranceExits);

    void setSharedSpaceCount(int count);

    /**
     * Upper bound of the 1-based choices offered by the shared space count picker.
     */
    int getMaxSharedSpaceCount();

    /**
     * Every bottom dialog and picker in the base class is shown through this manager.
     */
    android.support.v4.app.FragmentManager getFragmentManager();

    /**
     * Start and end are read straight from the date rows as yyyy-MM-dd style text, or as an empty
     * string while unset.
     */
    String getStartTime();

    String getEndTime();

    /**
     * Null until a nesting park has been applied by setNestingParks or picked by the user.
     */
    String getDepotId();

    void showInvalidInput();

    /**
     * Implements the form over cached views. It leaves submitForm, isExtraInfoInvalid,
     * getMaxSharedSpaceCount and onFormChanged to code outside this class.
     */
    abstract class BaseAddAuthView extends DelegateLoadingView implements kotlinx.android.extensions.LayoutContainer, AddAuthView {

        /**
         * Hook run after each start date, end date or authorization type selection, so the
         * implementer can react to the changed form.
         */
        public abstract void onFormChanged();

        /**
         * Kotlin property references named after the three lazily created values below, built with
         * the Kotlin reflection helpers.
         */
        static final kotlin.reflect.KProperty[] propertyDelegates;

        static {
            propertyDelegates = new kotlin.reflect.KProperty[]{
                    (kotlin.reflect.KProperty) Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseAddAuthView.class), "rules", "getRules()Ljava/util/List;")),
                    (kotlin.reflect.KProperty) Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseAddAuthView.class), "capsRulesDialogFragment",
                                    "getCapsRulesDialogFragment()Lcom/dortatec/iop/widgets/dialog/BottomListDialogFragment;")),
                    (kotlin.reflect.KProperty) Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseAddAuthView.class), "discountPickerFragment",
                                    "getDiscountPickerFragment()Lcom/dortatec/iop/manager/auth/DiscountPickerFragment;"))
            };
        }

        /**
         * Caps rule labels from the caps_rules string array, read on first access. A label's index
         * in this list is the value fillNestingInfo sends as the cap rule, so the array order
         * matters. The first access must come after initViews, because it reads resources through
         * rootView.
         */
        private final kotlin.Lazy rulesLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return kotlin.collections.ArraysKt.asList(rootView.getResources().getStringArray(R.array.caps_rules));
            }
        });
        /**
         * Single-choice dialog over the caps rules, created on the first click of the charge rule
         * row. A selection writes the chosen label into that row, where the submit check and
         * fillNestingInfo read it.
         */
        private final kotlin.Lazy capsRulesPickerLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                BottomListDialog<String> picker = BottomListDialog.Companion.newSingleChoice$default(BottomListDialog.Companion, getCapsRules(), 0, 2, null);
                picker.setOnItemSelected(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object rule) {
                        ((FormInfoTipView) findViewCached(R.id.caps_charge_rule)).setValue((String) rule);
                        return kotlin.Unit.INSTANCE;
                    }
                });
                return picker;
            }
        });
        /**
         * Discount picker created on the first click of the discount row. Its callback stores the
         * chosen value as text, which fillNestingInfo later multiplies by 10.
         */
        private final kotlin.Lazy discountPickerLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                DiscountPickerDialog picker = new DiscountPickerDialog();
                picker.setCallback(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object value) {
                        ((FormIconInputView) findViewCached(R.id.discount)).setValue((String) value);
                        return kotlin.Unit.INSTANCE;
                    }
                });
                return picker;
            }
        });

        /**
         * Null until setAuthTypes runs. The row's click handler checks for null, so a click before
         * then does nothing.
         */
        private BottomListDialog<VplType> authTypePicker;
        /**
         * Both channel pickers stay null until setParkEntranceExitList gets a non-empty list, and
         * the list row clicks are ignored until then.
         */
        private BottomListDialog<String> entrancePicker;
        private BottomListDialog<String> exitPicker;
        /**
         * Created in setupParkLists during initViews. Their items are the currently chosen channel
         * names, which fillNestingInfo sends as the in and out areas.
         */
        private ChannelAdapter entranceAdapter;
        private ChannelAdapter exitAdapter;
        /**
         * Created during initViews. Their listeners show or hide the yellow tips beside the
         * recharge money and payment amount inputs.
         */
        private RangeValidator rechargeLimitChecker;
        private RangeValidator paymentLimitChecker;
        /**
         * Set only when VplTypeLookup maps the selected type. fillNestingInfo reads its flags, so
         * a mapped type must exist before that call.
         */
        private VplType mappedType;
        /**
         * Starts empty, so isFormComplete stays false until an authorization type has been
         * applied.
         */
        private String plateNumber = "";
        private boolean dedicatedMode;
        private boolean nestingEnabled;
        /**
         * Id of the nesting park currently shown. fillNestingInfo adds it to the query only when
         * it is non-null.
         */
        private String depotId;

        public String getDepotId() {
            return depotId;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        @Override
        public String getPlateNumber() {
            return plateNumber;
        }

        @Override
        public boolean isFormComplete() {
            // True only when the card id, start date and end date are all non-empty.
            // TextUtils.isEmpty also counts null as empty.
            return !(TextUtils.isEmpty(getPlateNumber()) || TextUtils.isEmpty(getStartTime()) || TextUtils.isEmpty(getEndTime()));
        }

        @Override
        public String getStartTime() {
            return ((FormInfoTipView) findViewCached(R.id.start_time)).getValue();
        }

        @Override
        public String getEndTime() {
            return ((FormInfoTipView) findViewCached(R.id.end_time)).getValue();
        }

        /**
         * The amount is typed in whole units and converted to hundredths; for example "12" gives
         * 1200. Empty or non-numeric text gives 0 through toIntOrZero.
         */
        public int getPaymentAmountFen() {
            return AndroidExtensionsKt.toIntOrZero(((FormLabelInputView) findViewCached(R.id.payment_amount)).getValue()) * 100;
        }

        @Override
        public void initViews(View view) {
            // Stored before anything else, because every findViewCached call below and each lazy
            // value resolves views or resources through rootView.
            rootView = view;

            ((FormInfoTipView) findViewCached(R.id.auth_type)).setOnItemClickListener(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                // Opens the type picker only once setAuthTypes has created it.
                public final void invoke(View view) {
                    if (authTypePicker != null) {
                        authTypePicker.showDialog(getFragmentManager());
                    }
                }
            });

            ((FormIconInputView) findViewCached(R.id.shared_space_count)).setOnItemClickListener(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(View view) {
                    int v;
                    List<Integer> numbers;
                    // Choices run from 1 to the maximum inclusive; for example, a maximum of 3
                    // offers 1, 2 and 3.
                    numbers = kotlin.collections.CollectionsKt.toList(new kotlin.ranges.IntRange(1, getMaxSharedSpaceCount()));
                    // The row is expected to hold a number written by setSharedSpaceCount or by
                    // this picker. parseInt throws NumberFormatException on empty or non-numeric
                    // text.
                    v = Integer.parseInt(((FormIconInputView) findViewCached(R.id.shared_space_count)).getValue());
                    // Preselects the current count. indexOf gives -1 when the count is not among
                    // the choices, for example 5 when the maximum is 3.
                    BottomListDialog<Integer> pickerDialog = BottomListDialog.Companion.newSingleChoice(numbers, numbers.indexOf(v));
                    pickerDialog.setOnItemSelected(new kotlin.jvm.functions.Function1() {
                        @Override
                        public Object invoke(Object num) {
                            invoke(((Number) num).intValue());
                            return kotlin.Unit.INSTANCE;
                        }

                        public final void invoke(int newCount) {
                            ((FormIconInputView) findViewCached(R.id.shared_space_count)).setValue(String.valueOf(newCount));
                        }
                    });
                    pickerDialog.showDialog(getFragmentManager());
                }
            });

            ((FormIconInputView) findViewCached(R.id.shared_space_count)).setTipDialogTitle(R.string.tips_title_shared_count);
            ((FormIconInputView) findViewCached(R.id.shared_space_count)).setTipsContent(R.string.tips_shared);

            setupTimePickers();

            // Four characters are enough for the 1 to 1000 range that isCapsCycleInvalidInstance
            // checks at submit.
            TextViewUtils.INSTANCE.addInputFilter(((FormIconInputView) findViewCached(R.id.caps_cycle)).getInputView(),
                    new InputFilter.LengthFilter(4));

            // Five characters are enough for the 1 to 10000 range that isCapsLimitInvalidInstance
            // checks at submit.
            TextViewUtils.INSTANCE.addInputFilter(((FormIconInputView) findViewCached(R.id.caps_limit)).getInputView(),
                    new InputFilter.LengthFilter(5));

            ((FormIconInputView) findViewCached(R.id.caps_cycle)).setTipDialogTitle(R.string.tips_title_cycle_time);
            ((FormIconInputView) findViewCached(R.id.caps_cycle)).setTipsContent(R.string.tips_content_capped);
            ((FormIconInputView) findViewCached(R.id.caps_limit)).setTipDialogTitle(R.string.tips_title_cycle_money);
            ((FormIconInputView) findViewCached(R.id.caps_limit)).setTipsContent(R.string.tips_capped_money);

            ((FormInfoTipView) findViewCached(R.id.caps_charge_rule)).setOnItemClickListener(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(View view) {
                    // The first click creates the caps rules picker through its lazy holder, and
                    // later clicks reuse that same dialog.
                    getCapsRulesPicker().showDialog(getFragmentManager());
                }
            });

            setupRechargeMoney(view);

            setupPaymentAmount();

            ((FormIconInputView) findViewCached(R.id.discount)).setOnItemClickListener(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(View view) {
                    // The discount picker is created lazily on the first click, and later clicks
                    // show the same instance.
                    getDiscountPicker().showIn(getFragmentManager());
                }
            });

            ((FormIconInputView) findViewCached(R.id.discount)).setTipDialogTitle(R.string.tips_title_dis);
            ((FormIconInputView) findViewCached(R.id.discount)).setTipsContent(R.string.tips_rebate);

            setupParkLists();

            ((Button) findViewCached(R.id.submit)).setOnClickListener(new View.OnClickListener() {
                // The "|" operands each count as a failure when they return true, validate
                // included. The "&&" checks that follow run only when all of those pass, and they
                // stop at the first failure. Because each of them shows a toast when it fails, at
                // most one warning toast appears per click.
                @Override
                public final void onClick(View it) {
                    // Non-short-circuit "|" so every field gets checked and marked
                    if (!(
                            ((FormInfoTipView) findViewCached(R.id.start_time)).validate() |
                                    ((FormInfoTipView) findViewCached(R.id.end_time)).validate() |
                                    ((FormLabelInputView) findViewCached(R.id.recharge_time)).isEmptyAndVisible() |
                                    ((FormIconInputView) findViewCached(R.id.caps_cycle)).isEmptyAndVisible() |
                                    ((FormIconInputView) findViewCached(R.id.caps_limit)).isEmptyAndVisible() |
                                    isExtraInfoInvalid() |
                                    isEntranceListInvalid() |
                                    isExitListInvalid() |
                                    ((FormIconInputView) findViewCached(R.id.discount)).isEmptyAndVisible())
                            && !isCapsCycleInvalidInstance()
                            && !isCapsLimitInvalidInstance()
                            && !isChargeRuleEmpty()
                            && !isRechargeMoneyInvalidInstance()
                            && !isPaymentAmountInvalidInstance()) {
                        // Reached only when no field is marked and no range or rule check fails.
                        submitForm();
                    }
                }
            });
        }

        /**
         * Each click builds a new DatePickerDialog whose allowed range is bounded by the other
         * date, so start cannot be set after end. The width of each range is
         * BuildInfo.INSTANCE.getVersion() years.
         */
        private void setupTimePickers() {
            ((FormInfoTipView) findViewCached(R.id.start_time)).setOnItemClickListener(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(View view) {
                    final DatePickerDialog picker = new DatePickerDialog(rootView.getContext());
                    FormInfoTipView startWidget = (FormInfoTipView) findViewCached(R.id.start_time);
                    String curStartTime = startWidget.getValue();
                    // The picker opens on the current start date, or on today when the start row
                    // is empty.
                    final long initialDate = curStartTime.length() == 0 ?
                            System.currentTimeMillis() :
                            DateUtils.INSTANCE.getYmdFormatter().parseDate(curStartTime).getTime();

                    String endTime = getEndTime();
                    // With an end date set, start may fall between N years before the end and the
                    // end itself, where N is BuildInfo.INSTANCE.getVersion(). Without an end date,
                    // only a minimum of N years before now is set, and no maximum is set.
                    if (endTime.length() > 0) {
                        Date endTimeDate = DateUtils.INSTANCE.getYmdFormatter().parseDate(endTime);
                        picker.setMaxDate(endTimeDate.getTime());
                        picker.setMinDate(AndroidExtensionsKt.addYears(AndroidExtensionsKt.toCalendar(endTimeDate),
                                -BuildInfo.INSTANCE.getVersion()).getTimeInMillis());
                    } else {
                        picker.setMinDate(AndroidExtensionsKt.addYears(Calendar.getInstance(),
                                -BuildInfo.INSTANCE.getVersion()).getTimeInMillis());
                    }
                    picker.setDate(initialDate, new kotlin.jvm.functions.Function3() {
                        @Override
                        public Object invoke(Object num, Object num2, Object num3) {
                            invoke(((Number) num).intValue(), ((Number) num2).intValue(), ((Number) num3).intValue());
                            return kotlin.Unit.INSTANCE;
                        }

                        // The picker's month is 0-based, hence the +1; for example year Y, month
                        // 0, day 5 becomes "Y-01-05".
                        public final void invoke(int year, int month, int day) {
                            String formatDate = String.format("%04d-%02d-%02d", year, month + 1, day);
                            FormInfoTipView formView = (FormInfoTipView) findViewCached(R.id.start_time);
                            formView.setValue(formatDate);
                            // Refreshes the day count tip only when both dates are set, using the
                            // date just picked and the current end date.
                            refreshDayCount(formatDate, ((FormInfoTipView) findViewCached(R.id.end_time)).getValue());
                            onFormChanged();
                        }
                    });
                    picker.show();
                }
            });

            ((FormInfoTipView) findViewCached(R.id.end_time)).setOnItemClickListener(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(View view) {
                    final DatePickerDialog picker = new DatePickerDialog(rootView.getContext());

                    // The end date can never be earlier than the moment the picker opens.
                    final long minDate = System.currentTimeMillis();
                    String startDateTimeStr = getStartTime();
                    if (startDateTimeStr.length() > 0) {
                        Date startDateTime = DateUtils.INSTANCE.getYmdFormatter().parseDate(startDateTimeStr);
                        // The minimum is the later of the start date and now, so a start date in
                        // the past still cannot produce an end date in the past.
                        picker.setMinDate(startDateTime.getTime() > minDate ? startDateTime.getTime() : minDate);
                        // The maximum is N years after the start, but it is raised to the minimum
                        // when that lies in the past. For example, a start 3 years ago with N = 1
                        // would give a maximum 2 years ago, which is clamped to now, so the range
                        // stays non-empty.
                        long maxDate = AndroidExtensionsKt.addYears(AndroidExtensionsKt.toCalendar(startDateTime),
                                BuildInfo.INSTANCE.getVersion()).getTimeInMillis();
                        picker.setMaxDate(maxDate > minDate ? maxDate : minDate);
                    } else {
                        picker.setMinDate(minDate);
                        picker.setMaxDate(AndroidExtensionsKt.addYears(Calendar.getInstance(),
                                BuildInfo.INSTANCE.getVersion()).getTimeInMillis());
                    }

                    FormInfoTipView endWidget = (FormInfoTipView) findViewCached(R.id.end_time);
                    String curEndTime = endWidget.getValue();
                    // An empty end row opens the picker on its minimum, the later of start and
                    // now.
                    final long initialDate = curEndTime.length() == 0 ?
                            picker.getMinDate() :
                            DateUtils.INSTANCE.getYmdFormatter().parseDate(curEndTime).getTime();

                    picker.setDate(initialDate, new kotlin.jvm.functions.Function3() {
                        @Override
                        public Object invoke(Object num, Object num2, Object num3) {
                            invoke(((Number) num).intValue(), ((Number) num2).intValue(), ((Number) num3).intValue());
                            return kotlin.Unit.INSTANCE;
                        }

                        public final void invoke(int year, int month, int day) {
                            String formatDate = String.format("%04d-%02d-%02d", year, month + 1, day);
                            FormInfoTipView formView = (FormInfoTipView) findViewCached(R.id.end_time);
                            formView.setValue(formatDate);
                            refreshDayCount(((FormInfoTipView) findViewCached(
                                    R.id.start_time)).getValue(), formatDate);
                            onFormChanged();
                        }
                    });
                    picker.show();
                }
            });
        }

        /**
         * Sets up a digits-only, five-character input. Its tip is anchored to the input and shown
         * or hidden by rechargeLimitChecker's listener. The view parameter is used only to load
         * the arrow bitmap.
         */
        private void setupRechargeMoney(View view) {
            EditText inputView = ((FormLabelInputView) findViewCached(R.id.recharge_money)).getInputView();
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            TextViewUtils.INSTANCE.addInputFilter(inputView, new InputFilter.LengthFilter(5));

            TriangleLayout tipView = (TriangleLayout) findViewCached(R.id.recharge_money_tip);
            tipView.setRectBackgroundColor(AndroidExtensionsKt.getColor(R.color.yellow_tip_background));
            tipView.setTextColor(AndroidExtensionsKt.getColor(R.color.yellow_tip_text));
            tipView.setTriangleBitmap(BitmapFactory.decodeResource(view.getResources(), R.drawable.ic_arrow_yellow));
            tipView.setAnchorView(inputView);
            tipView.setTriangleGravity(3);
            tipView.setText(R.string.tip_recharge_money_limit);
            rechargeLimitChecker = new RangeValidator();
            rechargeLimitChecker.setListener(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object bool) {
                    invoke(((Boolean) bool).booleanValue());
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(boolean visible) {
                    TriangleLayout tipView = (TriangleLayout) findViewCached(R.id.recharge_money_tip);
                    tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });

            // Re-validates after each edit so the tip follows the text as the user types.
            inputView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    RangeValidator.validateRange$default(rechargeLimitChecker, s, 0, 0, 6, null);
                }
            });
        }

        /**
         * The text watcher is added before paymentLimitChecker is created, which happens later in
         * this method; the watcher only reads it on text changes after setup finishes.
         */
        private void setupPaymentAmount() {

            EditText inputView = ((FormLabelInputView) findViewCached(R.id.payment_amount)).getInputView();
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
            TextViewUtils.INSTANCE.addInputFilter(inputView, new InputFilter.LengthFilter(6));

            inputView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Non-empty text restores the limit message and lets the range check toggle
                    // the tip. Empty text swaps the message to the cannot-be-zero one and always
                    // shows it.
                    if (!(s.length() == 0)) {
                        ((FormLabelInputView) findViewCached(R.id.payment_amount)).isEmptyAndVisible();
                        ((TriangleLayout) findViewCached(R.id.payment_amount_tip)).setText(R.string.tip_payment_amount_limit);
                        RangeValidator.validateRange$default(paymentLimitChecker, s, 0, 0, 6, null);
                        return;
                    }
                    ((TriangleLayout) findViewCached(R.id.payment_amount_tip)).setText(R.string.tip_payment_amount_can_not_be_zero);
                    TriangleLayout triangleLayout2 = (TriangleLayout) findViewCached(R.id.payment_amount_tip);
                    triangleLayout2.setVisibility(View.VISIBLE);
                }
            });

            TriangleLayout tipView = (TriangleLayout) findViewCached(R.id.payment_amount_tip);
            tipView.setRectBackgroundColor(AndroidExtensionsKt.getColor(R.color.yellow_tip_background));
            tipView.setTextColor(AndroidExtensionsKt.getColor(R.color.yellow_tip_text));
            View rootView = tipView.getRootView();
            tipView.setTriangleBitmap(BitmapFactory.decodeResource(rootView.getResources(), R.drawable.ic_arrow_yellow));
            tipView.setAnchorView(((FormLabelInputView) findViewCached(R.id.payment_amount)).getInputView());
            tipView.setTriangleGravity(3);
            tipView.setText(R.string.tip_payment_amount_limit);

            // Accepts 0 to 100000, while the six-character filter still lets through up to 999999;
            // the range check rejects the rest.
            paymentLimitChecker = new RangeValidator(0, 100000);
            paymentLimitChecker.setListener(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object bool) {
                    invoke(((Boolean) bool).booleanValue());
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(boolean visible) {
                    showViews(visible, (TriangleLayout) findViewCached(R.id.payment_amount_tip));
                }
            });
        }

        /**
         * One divider decoration is shared by both lists. Each adapter gets a label and a hint
         * string, and its clicks open the matching multi-choice picker once
         * setParkEntranceExitList has built it.
         */
        private void setupParkLists() {
            Context context = rootView.getContext();
            Drawable dividerDrawable = AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px_inset_left_12dp);
            DividerItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(context, 1);
            dividerItemDecoration.setDrawable(dividerDrawable);
            entranceAdapter = new ChannelAdapter(R.string.park_entrance, R.string.please_choose_entrances);
            entranceAdapter.setOnItemClick(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(View view) {
                    if (entrancePicker != null) {
                        entrancePicker.showDialog(getFragmentManager());
                    }
                }
            });
            RecyclerView parkEntrances = ((RecyclerView) findViewCached(R.id.park_entrances));
            parkEntrances.addItemDecoration(dividerItemDecoration);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            parkEntrances.setLayoutManager(linearLayoutManager);
            parkEntrances.setAdapter(entranceAdapter);

            exitAdapter = new ChannelAdapter(R.string.park_exit, R.string.please_choose_exits);
            exitAdapter.setOnItemClick(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(View view) {
                    if (exitPicker != null) {
                        exitPicker.showDialog(getFragmentManager());
                    }
                }
            });
            RecyclerView parkExits = ((RecyclerView) findViewCached(R.id.park_exits));
            parkExits.addItemDecoration(dividerItemDecoration);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
            parkExits.setLayoutManager(linearLayoutManager1);
            parkExits.setAdapter(exitAdapter);
        }

        /**
         * Counts only while the recharge money layout is visible. If the range check already
         * fails, "||" skips isEmptyAndVisible, so the emptiness marking is not applied then.
         */
        private boolean isRechargeMoneyInvalidInstance() {
            LinearLayout rechargeMoneyLayout = (LinearLayout) findViewCached(R.id.recharge_money_layout);
            if (rechargeMoneyLayout.getVisibility() == View.VISIBLE) {
                if (RangeValidator.validateRange$default(rechargeLimitChecker, ((FormLabelInputView) findViewCached(
                        R.id.recharge_money)).getValue(), 0, 0, 6, null)
                        || ((FormLabelInputView) findViewCached(R.id.recharge_money)).isEmptyAndVisible()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The emptiness check runs first, so an empty field is reported without a range check.
         */
        private boolean isPaymentAmountInvalidInstance() {
            if (((FormLabelInputView) findViewCached(
                    R.id.payment_amount)).isEmptyAndVisible()) {
                return true;
            }
            if (RangeValidator.validateRange$default(paymentLimitChecker, ((FormLabelInputView) findViewCached(
                    R.id.payment_amount)).getValue(), 0, 0, 6, null)) {
                return true;
            }
            return false;
        }

        /**
         * Does nothing until both dates are set, then shows the inclusive day count as a tip under
         * the end row. For example, the 1st to the 10th of a month is 9 whole days by toDays, plus
         * 1, which gives 10. The same day on both ends gives 1.
         */
        private void refreshDayCount(String startDateTime, String endDateTime) {
            if (startDateTime.length() == 0 || endDateTime.length() == 0) {
                return;
            }
            // Both ends of the period count as a day
            long days = TimeUnit.MILLISECONDS.toDays(parseTimeMillis(endDateTime) - parseTimeMillis(startDateTime)) + 1L;
            ((FormInfoTipView) findViewCached(R.id.end_time)).showTip(
                    AndroidExtensionsKt.getFormattedString(R.string.format_auth_d_day, days),
                    solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme));
        }

        /**
         * Falls back to 0 when the formatter returns null, so unparseable text counts as the
         * epoch.
         */
        private long parseTimeMillis(String text) {
            Date date = DateUtils.INSTANCE.getYmdFormatter().parseDate(text);
            return date != null ? date.getTime() : 0L;
        }

        /**
         * A hidden row always passes. A visible row fails when RangeValidator.isInvalid rejects
         * its text against 1 to 1000, and that failure also shows a warning toast.
         */
        private boolean isCapsCycleInvalidInstance() {
            FormIconInputView capsCycleLabel = (FormIconInputView) findViewCached(R.id.caps_cycle);
            if (capsCycleLabel.getVisibility() != View.VISIBLE) {
                return false;
            }
            boolean result = RangeValidator.Companion.isInvalid(
                ((FormIconInputView) findViewCached(R.id.caps_cycle)).getValue(), 1, 1000);
            if (result) {
                ToastHelper.INSTANCE.showWarning(R.string.tip_cap_time_limit);
            }
            return result;
        }

        /**
         * Same pattern as the cycle check, with a 1 to 10000 range and its own toast.
         */
        private boolean isCapsLimitInvalidInstance() {
            FormIconInputView capsLimitLabel = (FormIconInputView) findViewCached(R.id.caps_limit);
            if (capsLimitLabel.getVisibility() != View.VISIBLE) {
                return false;
            }
            boolean result = RangeValidator.Companion.isInvalid(
                ((FormIconInputView) findViewCached(R.id.caps_limit)).getValue(), 1, 10000);
            if (result) {
                ToastHelper.INSTANCE.showWarning(R.string.tip_cap_money_limit);
            }
            return result;
        }

        /**
         * Fails only when the rule row is visible and no rule has been picked, and shows a toast
         * in that case.
         */
        private boolean isChargeRuleEmpty() {
            FormInfoTipView capsChargeRuleLabel = (FormInfoTipView) findViewCached(R.id.caps_charge_rule);
            boolean result = capsChargeRuleLabel.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(((FormInfoTipView) findViewCached(R.id.caps_charge_rule)).getValue());
            if (result) {
                ToastHelper.INSTANCE.showWarning(R.string.hint_add_info_sapce);
            }
            return result;
        }

        /**
         * The adapter's enter icon is set from the result on every call, so a list that becomes
         * valid loses its mark on the next submit. Since the submit handler reaches this through
         * "|", it always runs.
         */
        private boolean isEntranceListInvalid() {
            boolean result = ((RecyclerView) findViewCached(R.id.park_entrances)).getVisibility() == View.VISIBLE
                    && entranceAdapter.getItems().isEmpty();
            entranceAdapter.setShowEnterIcon(result);
            entranceAdapter.notifyDataSetChanged();
            return result;
        }

        /**
         * Mirrors the entrance check for the exit list and its adapter.
         */
        private boolean isExitListInvalid() {
            boolean result = ((RecyclerView) findViewCached(R.id.park_exits)).getVisibility() == View.VISIBLE
                    && exitAdapter.getItems().isEmpty();
            exitAdapter.setShowEnterIcon(result);
            exitAdapter.notifyDataSetChanged();
            return result;
        }

        @Override
        public void setDedicatedMode(boolean dedicatedMode) {
            this.dedicatedMode = dedicatedMode;
        }

        /**
         * A null or empty list hides the row and returns, leaving depotId as it was. Otherwise the
         * visible flag decides whether the row shows, and the picker starts on the first park.
         */
        @Override
        public void setNestingParks(final ArrayList<ParkInfo.NestingPark> nestingParks, boolean nestingEnabled, boolean visible) {
            this.nestingEnabled = nestingEnabled;
            if (nestingParks == null || nestingParks.isEmpty()) {
                ((FormInfoTipView) findViewCached(R.id.nesting_park)).setVisibility(View.GONE);
                return;
            }
            ((FormInfoTipView) findViewCached(R.id.nesting_park)).setVisibility(visible ? View.VISIBLE : View.GONE);
            final BottomListDialog<ParkInfo.NestingPark> picker = BottomListDialog.Companion.newSingleChoice(nestingParks, 0);

            picker.setOnItemSelected(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object nestingPark) {
                    invoke((ParkInfo.NestingPark) nestingPark);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(ParkInfo.NestingPark item) {
                    ((FormInfoTipView) findViewCached(R.id.nesting_park)).setValue(item.getDepotName());
                    depotId = item.getDepotId();
                }
            });
            // Invokes the selection listener on the first park so the row shows a value before the
            // user opens the picker. The depot id ends up in depotId.
            kotlin.jvm.functions.Function1 onItemSelected = picker.getOnItemSelected();
            if (onItemSelected != null) {
                ParkInfo.NestingPark nestingPark = nestingParks.get(0);
                onItemSelected.invoke(nestingPark);
            }
            ((FormInfoTipView) findViewCached(R.id.nesting_park)).setOnItemClickListener(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(View view) {
                    picker.showDialog(getFragmentManager());
                }
            });
        }

        @Override
        public void setAuthTypes(List<VplType> list) {
            authTypePicker = BottomListDialog.Companion.newSingleChoice(list, 0);
            if (authTypePicker != null) {
                authTypePicker.setOnItemSelected(new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object vplType) {
                        invoke((VplType) vplType);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void invoke(VplType item) {
                        ((FormInfoTipView) findViewCached(R.id.auth_type)).setValue(item.getCardName());
                        setPlateNumber(item.getCardId());
                        applyAuthType(item);
                        onFormChanged();
                    }
                });
                kotlin.jvm.functions.Function1 onItemSelected = authTypePicker.getOnItemSelected();
                if (onItemSelected != null) {
                    onItemSelected.invoke(list.get(0));
                }
            }
        }

        /**
         * The mapping depends on dedicatedMode as well as on the type. When no mapping exists, the
         * previous mappedType and row visibility stay in place. Rows hidden here also skip their
         * visibility-gated submit checks.
         */
        private void applyAuthType(VplType type) {
            VplType mapped = VplTypeLookup.INSTANCE.findByType(type, dedicatedMode);
            if (mapped == null) {
                return;
            }
            mappedType = mapped;

            showViews(mappedType.isRecurring(),
                    ((FormIconInputView) findViewCached(R.id.caps_cycle)),
                    ((FormIconInputView) findViewCached(R.id.caps_limit)),
                    ((FormInfoTipView) findViewCached(R.id.caps_charge_rule)));

            showViews(mappedType.isPrepaid(),
                    ((FormLabelInputView) findViewCached(R.id.recharge_time)));

            showViews(mappedType.isCapped(),
                    (LinearLayout) findViewCached(R.id.recharge_money_layout));

            showViews(mappedType.isStoredValue(),
                    ((FormIconInputView) findViewCached(R.id.discount)));
        }

        /**
         * Applies one visibility to every given view; hidden views use GONE, so they take no
         * layout space.
         */
        private void showViews(boolean visible, View... views) {
            for (View view : views) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * A null or empty list returns without changing anything. Each ChannelInfo adds one
         * entrance name and one exit name, so both lists have the same length. Every channel
         * starts out selected, because the adapters get the full lists and each picker preselects
         * its adapter's current items.
         */
        @Override
        public void setParkEntranceExitList(List<ChannelInfo> list) {
            if (list == null || list.isEmpty()) {
                return;
            }

            RecyclerView parkEntrances = (RecyclerView) findViewCached(R.id.park_entrances);
            RecyclerView parkExits = (RecyclerView) findViewCached(R.id.park_exits);

            parkEntrances.setVisibility(View.VISIBLE);
            parkExits.setVisibility(View.VISIBLE);

            List<String> entranceList = new ArrayList<>(list.size());
            List<String> exitList = new ArrayList<>(list.size());
            for (ChannelInfo info : list) {
                entranceList.add(info.getEntranceName());
                exitList.add(info.getExitName());
            }

            entranceAdapter.setItems(entranceList);
            exitAdapter.setItems(exitList);

            entrancePicker = BottomListDialog.Companion.newMultiChoice(entranceList, entranceAdapter.getItems(), R.string.park_entrance);
            entrancePicker.setOnMultiSelected(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object items) {
                    invoke((List) items);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(List<String> items) {
                    // A confirmed selection replaces the adapter's items, and that is what the
                    // validity check and fillNestingInfo read.
                    entranceAdapter.setItems(items);
                }
            });
            exitPicker = BottomListDialog.Companion.newMultiChoice(exitList, exitAdapter.getItems(), R.string.park_exit);
            exitPicker.setOnMultiSelected(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object items) {
                    invoke((List) items);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(List<String> items) {
                    exitAdapter.setItems(items);
                }
            });
        }

        /**
         * Hidden when nesting is enabled or when the maximum is 1 or less. The stored value is
         * clamped into range; for example, "5" with a maximum of 3 becomes "3", and empty text
         * reads as 0 and is raised to 1.
         */
        @Override
        public void setSharedSpaceCount(int maxSpaceCount) {
            ((FormIconInputView) findViewCached(R.id.shared_space_count)).setVisibility(
                    nestingEnabled || maxSpaceCount <= 1 ? View.GONE : View.VISIBLE);
            int v = AndroidExtensionsKt.toIntOrZero(((FormIconInputView) findViewCached(
                    R.id.shared_space_count)).getValue());
            ((FormIconInputView) findViewCached(R.id.shared_space_count)).setValue(
                    String.valueOf(android.support.v4.math.MathUtils.clamp(v, 1, maxSpaceCount)));
        }

        @Override
        public View getContainerView() {
            return rootView;
        }

        /**
         * Root of the inflated form, set by initViews and returned as the container view.
         */
        private View rootView;
        /**
         * Maps view ids to views. It is created on the first lookup, and initViews does not clear
         * it.
         */
        private HashMap viewCache;

        /**
         * Returns null while there is no root view. A lookup that finds nothing is stored as null,
         * which reads as a miss, so the next call searches again.
         */
        public View findViewCached(int viewId) {
            if (viewCache == null) {
                viewCache = new HashMap();
            }
            View view = (View) viewCache.get(viewId);
            if (view == null) {
                View rootView = getContainerView();
                if (rootView == null) {
                    return null;
                }
                view = rootView.findViewById(viewId);
                viewCache.put(viewId, view);
            }
            return view;
        }

        /**
         * Copies the form into the query. The shared space count goes through parseInt, so that
         * row must hold a number. Channel areas are included only while their lists are visible.
         */
        public void fillNestingInfo(AuthQuery form) {
            form.filterAuthType(getPlateNumber())
                    .setValidBeginTime(getStartTime())
                    .setValidEndTime(getEndTime())
                    .setSharePark(Integer.valueOf(Integer.parseInt(((FormIconInputView) findViewCached(R.id.shared_space_count)).getValue())));

            if (((RecyclerView) findViewCached(R.id.park_entrances)).getVisibility() == View.VISIBLE) {
                form.setInArea(entranceAdapter.getItems());
            }
            if (((RecyclerView) findViewCached(R.id.park_exits)).getVisibility() == View.VISIBLE) {
                form.setOutArea(exitAdapter.getItems());
            }

            // mappedType has to be set here, so this assumes applyAuthType has already mapped the
            // selected type.
            if (mappedType.isPrepaid()) {
                // Recharge time is entered in hours and sent in seconds
                form.setRecharge((int) TimeUnit.HOURS.toSeconds(Long.parseLong(
                        ((FormLabelInputView) findViewCached(R.id.recharge_time)).getValue())));
            } else {
                // Non-prepaid types send the recharge money times 100; for example "50" gives
                // 5000, and empty text gives 0.
                form.setRecharge(AndroidExtensionsKt.toIntOrZero(((FormLabelInputView) findViewCached(R.id.recharge_money)).getValue()) * 100);
            }

            // toIntOrNull turns empty text into null. These two values are set even when their
            // rows are hidden.
            form.setCapAmount(
                    kotlin.text.StringsKt.toIntOrNull(((FormIconInputView) findViewCached(R.id.caps_limit)).getValue()))
                    .setCapCycle(
                            kotlin.text.StringsKt.toIntOrNull(((FormIconInputView) findViewCached(R.id.caps_cycle)).getValue()));
            // Sends the rule's index in the caps_rules array, which is -1 for a label not in that
            // array.
            String capRule = ((FormInfoTipView) findViewCached(R.id.caps_charge_rule)).getValue();
            if (capRule.length() > 0) {
                form.setCapRule(Integer.valueOf(getCapsRules().indexOf(capRule)));
            }

            // The discount is sent times ten and truncated; for example "8.5" gives 85, and empty
            // text gives 0.
            if (((FormIconInputView) findViewCached(R.id.discount)).getVisibility() == View.VISIBLE) {
                int rebate = (int) (AndroidExtensionsKt.toFloatOrZero(((FormIconInputView) findViewCached(R.id.discount)).getValue())
                        * 10);
                form.setDiscount(rebate);
            }
            // The nesting park the user picked replaces the first one AuthQuery starts with.
            if (depotId != null) {
                form.put("depot_id", depotId);
            }
        }

        /**
         * Each of these three getters reads its lazy holder, so the value is created on the first
         * call and the same instance is returned afterwards.
         */
        private List<String> getCapsRules() {
            return (List<String>) rulesLazy.getValue();
        }

        private BottomListDialog<String> getCapsRulesPicker() {
            return (BottomListDialog<String>) capsRulesPickerLazy.getValue();
        }

        private DiscountPickerDialog getDiscountPicker() {
            return (DiscountPickerDialog) discountPickerLazy.getValue();
        }

    }
}
