/*
 * Defines the contract for a form that edits one authorization record, and a base class that
 * implements most of it on top of a view tree. initViews stores the root view and wires each
 * field: date pickers for the start and end dates, list dialogs for the shared space count and the
 * caps rule, a discount picker, input validation, and a confirm-then-submit button. bindRecord
 * copies an AuthRecord into the fields and decides which fields are shown and which dates stay
 * editable. buildRecord writes the field values back into a record. Fields are reached through
 * findView, which caches lookups against the stored root. initViews must run before any field
 * access, and bindRecord must run before showTags.
 */
package com.dortatec.iop.manager.auth.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.telephony.PhoneNumberUtils;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import com.github.yoojia.inputs.TextInput;
import com.github.yoojia.inputs.Verifier;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.api.services.auth.objects.VplTypeLookup;
import com.dortatec.iop.base.BuildInfo;
import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iop.base.list.LoadingView;
import com.dortatec.iop.manager.auth.DiscountPickerDialog;
import com.dortatec.iop.manager.auth.ParkTagView;
import com.dortatec.iop.manager.auth.widget.AuthTagView;
import com.dortatec.iop.manager.auth.widget.FormIconInputView;
import com.dortatec.iop.manager.auth.widget.FormInfoTipView;
import com.dortatec.iop.manager.auth.widget.FormLabelInputView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.DateFormatter;
import com.dortatec.iop.support.clipboard.VersionChecker;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.TextViewUtils;
import com.dortatec.iop.widgets.TriangleLayout;
import com.dortatec.iop.widgets.dialog.BottomListDialog;
import com.dortatec.iop.widgets.dialog.ConfirmDialog;
import com.dortatec.iop.widgets.dialog.DatePickerDialog;
import com.dortatec.iopcommon.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Form contract shared by edit screens; it adds loading and park-tag display through the two
 * parent interfaces.
 */
public interface AuthEditView extends LoadingView, ParkTagView {

    /**
     * Fills every form field from the given record and adjusts field visibility and editability to
     * match it.
     */
    void bindRecord(AuthRecord authRecord);

    /**
     * Replaces the end date text and refreshes the day count and the expired-end tip; the text is
     * parsed with the year-month-day formatter.
     */
    void setEndTime(String time);

    /**
     * Hides the shared space row unless more than one space is available, and lowers the current
     * value to the given maximum if it is higher.
     */
    void updateSharedSpaceCount(int spaceCount);

    /**
     * bindRecord calls this right after applying its own coupon-based edit state; the base class
     * leaves the body to subclasses.
     */
    void setTimeEditable(boolean couponAuth);

    /**
     * Manager used to show the list dialogs and the discount picker.
     */
    FragmentManager getFragmentManager();

    /**
     * Upper end of the 1-to-max list offered when the shared space count is tapped.
     */
    int getMaxSharedSpaceCount();

    /**
     * Runs only after the submit button passes validation and the user accepts the confirm dialog.
     */
    void submit();

    void clearForm();

    String getStartTime();

    String getEndTime();

    /**
     * True when both date texts are non-empty; their order and format are not checked.
     */
    boolean isTimeRangeValid();

    String getParkLocationNumber();

    String getUsername();

    String getPhoneNumber();

    String getAddress();

    /**
     * Never returns less than 1, even when the field is empty.
     */
    int getSharedSpaceCount();

    String getMemo();

    /**
     * Selected tags as a list of strings, read from the tag view.
     */
    List<String> getSelectedTags2();

    int getCapsLimit();

    int getCapsCycle();

    /**
     * Position of the chosen rule text in the caps rule list, with 0 when the text is not in the
     * list.
     */
    int getCapsChargeRuleIndex();

    /**
     * Discount text scaled by ten into an integer.
     */
    int getDiscountRate();

    /**
     * True while the expired-end tip under the end date is shown.
     */
    boolean isEndTimeTipVisible();

    /**
     * Base implementation that holds the form state; subclasses add the time callbacks, the
     * submit-block check, submit and the remaining interface methods.
     */
    abstract class AbstractAuthEditView extends LoadingView.ActivityLoadingView implements kotlinx.android.extensions.LayoutContainer, AuthEditView {

        /**
         * Maps view ids to views found under the root; created on the first findView call.
         */
        private HashMap viewCache;

        /**
         * Root of the form, set by initViews and read through getContainerView.
         */
        private View rootView;
        /**
         * The three Lazy holders below each build their object on first access and return the same
         * object afterwards.
         */
        private final kotlin.Lazy discountPickerFragment$delegate;
        private final kotlin.Lazy rules$delegate;
        private final kotlin.Lazy capsRulesDialogFragment$delegate;

        /**
         * Record last passed to bindRecord; showTags reads its tag list.
         */
        private AuthRecord record;
        /**
         * Set by setEndTimeLocked; when true, picking a start date also calls onRangeRestricted.
         */
        private boolean endTimeLocked;

        /**
         * Only registers the lazy builders. Nothing is built here, which matters because the rules
         * builder reads resources through getContainerView, and that only works after initViews.
         */
        public AbstractAuthEditView() {
            final class DiscountPickerInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
                @Override
                public Object invoke() {
                    return create();
                }

                /**
                 * Builds the discount picker once; its callback writes the chosen text straight
                 * into the discount field.
                 */
                public final DiscountPickerDialog create() {
                    DiscountPickerDialog picker = new DiscountPickerDialog();
                    final class DiscountSelectedListener extends Lambda implements kotlin.jvm.functions.Function1 {
                        @Override
                        public Object invoke(Object value) {
                            invoke((String) value);
                            return kotlin.Unit.INSTANCE;
                        }

                        public final void invoke(String value) {
                            ((FormIconInputView) findView(R.id.discount)).setValue(value);
                        }

                        DiscountSelectedListener() {
                            super(1);
                        }
                    }
                    picker.setCallback((kotlin.jvm.functions.Function1) new DiscountSelectedListener());
                    return picker;
                }

                DiscountPickerInitializer() {
                    super(0);
                }
            }
            discountPickerFragment$delegate = LazyKt.lazy((kotlin.jvm.functions.Function0) new DiscountPickerInitializer());

            final class RulesInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
                @Override
                public Object invoke() {
                    return create();
                }

                /**
                 * Loads the caps rule strings from resources. The order of this array defines the
                 * caps rule index that getCapsChargeRuleIndex returns and that bindRecord looks
                 * up.
                 */
                public final List<String> create() {
                    String[] stringArray = AbstractAuthEditView.this.getContainerView().getResources().getStringArray(R.array.caps_rules);
                    return kotlin.collections.ArraysKt.asList(stringArray);
                }

                RulesInitializer() {
                    super(0);
                }
            }
            rules$delegate = LazyKt.lazy((kotlin.jvm.functions.Function0) new RulesInitializer());

            final class CapsRulesDialogInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
                @Override
                public Object invoke() {
                    return create();
                }

                /**
                 * Single-choice dialog over the rule strings. The chosen text goes into the caps
                 * rule field and is turned back into an index when the form is read.
                 */
                public final BottomListDialog<String> create() {
                    BottomListDialog dialog = BottomListDialog.Companion.newSingleChoice$default(BottomListDialog.Companion,
                            getRuleList(), 0, 2, null);
                    final class CapsRuleSelectedListener extends Lambda implements kotlin.jvm.functions.Function1 {
                        @Override
                        public Object invoke(Object rule) {
                            invoke((String) rule);
                            return kotlin.Unit.INSTANCE;
                        }

                        public final void invoke(String rule) {
                            ((FormInfoTipView) findView(R.id.caps_charge_rule)).setValue(rule);
                        }

                        CapsRuleSelectedListener() {
                            super(1);
                        }
                    }
                    dialog.setOnItemSelected((kotlin.jvm.functions.Function1) new CapsRuleSelectedListener());
                    return dialog;
                }

                CapsRulesDialogInitializer() {
                    super(0);
                }
            }
            capsRulesDialogFragment$delegate = LazyKt.lazy((kotlin.jvm.functions.Function0) new CapsRulesDialogInitializer());
        }

        /**
         * Called after the user picks either date, once the field and the day count are updated.
         */
        public abstract void onTimeChanged();

        /**
         * Called after a start date is picked while the end date is locked, before onTimeChanged.
         */
        public abstract void onRangeRestricted();

        /**
         * Checked on submit after validation passes; returning true stops the confirm dialog from
         * opening.
         */
        public abstract boolean isSubmitBlocked();

        /**
         * Looks up a view under the root and caches it by id. For example, the first
         * findView(R.id.memo) searches the tree and stores the result, and later calls return the
         * cached view. A lookup that finds nothing stores null, so the next call searches again.
         * getContainerView throws if initViews has not run.
         */
        public View findView(int id) {
            if (viewCache == null) {
                viewCache = new HashMap();
            }
            View view = (View) viewCache.get(id);
            if (view == null) {
                View rootView = getContainerView();
                if (rootView == null) {
                    return null;
                }
                view = rootView.findViewById(id);
                viewCache.put(id, view);
            }
            return view;
        }

        @Override
        public String getStartTime() {
            // Returns the displayed text; the pickers write it as a four-digit year, then
            // two-digit month and day, joined by hyphens.
            return ((FormInfoTipView) findView(R.id.start_time)).getValue();
        }

        @Override
        public String getEndTime() {
            return ((FormInfoTipView) findView(R.id.end_time)).getValue();
        }

        @Override
        public boolean isTimeRangeValid() {
            return !TextUtils.isEmpty(getStartTime()) && !TextUtils.isEmpty(getEndTime());
        }

        @Override
        public String getParkLocationNumber() {
            return ((FormLabelInputView) findView(R.id.park_location_number)).getValue();
        }

        @Override
        public String getUsername() {
            return ((FormLabelInputView) findView(R.id.username)).getValue();
        }

        @Override
        public String getPhoneNumber() {
            return ((FormLabelInputView) findView(R.id.phone_number)).getValue();
        }

        @Override
        public String getAddress() {
            return ((FormLabelInputView) findView(R.id.address)).getValue();
        }

        @Override
        public int getSharedSpaceCount() {
            // Parses the field and raises the result to at least 1; an empty field gives 0, then
            // 1, and "3" gives 3.
            return Math.max(AndroidExtensionsKt.toIntOrZero(((FormIconInputView) findView(R.id.shared_space_count)).getValue()), 1);
        }

        @Override
        public String getMemo() {
            return ((FormLabelInputView) findView(R.id.memo)).getValue();
        }

        @Override
        public List<String> getSelectedTags2() {
            return ((AuthTagView) findView(R.id.auth_tags)).getSelectedTagList();
        }

        @Override
        public int getCapsLimit() {
            return AndroidExtensionsKt.toIntOrZero(((FormIconInputView) findView(R.id.caps_limit)).getValue());
        }

        @Override
        public int getCapsCycle() {
            return AndroidExtensionsKt.toIntOrZero(((FormIconInputView) findView(R.id.caps_cycle)).getValue());
        }

        @Override
        public int getCapsChargeRuleIndex() {
            // List.indexOf returns -1 when the field text is not a rule, for example when it is
            // empty, and max turns that into 0, the first rule.
            return Math.max(getRuleList().indexOf(((FormInfoTipView) findView(R.id.caps_charge_rule)).getValue()), 0);
        }

        @Override
        public int getDiscountRate() {
            // Multiplies by ten and truncates toward zero: "8.5" gives 85, and "7.25" gives 72.5,
            // then 72. bindRecord does the reverse, showing a stored 85 as "8.5".
            return (int) (AndroidExtensionsKt.toFloatOrZero(((FormIconInputView) findView(R.id.discount)).getValue()) * 10);
        }

        /**
         * Stores the root before anything else, because every findView call goes through
         * getContainerView. It then attaches all click listeners, the validator and the submit
         * action.
         */
        @Override
        public void initViews(View rootView) {
            Intrinsics.checkParameterIsNotNull(rootView, "view");
            this.rootView = rootView;

            final class SharedSpaceClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(View it) {
                    // Builds the choices 1 through the maximum and preselects the current count.
                    // With a maximum of 3 and a field showing "2", the list is [1, 2, 3] and the
                    // index is 1. The field text must parse as an integer.
                    List list = CollectionsKt.toList((Iterable) new kotlin.ranges.IntRange(1, getMaxSharedSpaceCount()));
                    int indexOf = list.indexOf(Integer.parseInt(((FormIconInputView) findView(R.id.shared_space_count)).getValue()));
                    BottomListDialog dialog = BottomListDialog.Companion.newSingleChoice(list, indexOf);
                    final class SharedSpaceSelectedListener extends Lambda implements kotlin.jvm.functions.Function1 {
                        @Override
                        public Object invoke(Object count) {
                            invoke(((Number) count).intValue());
                            return kotlin.Unit.INSTANCE;
                        }

                        /**
                         * Writes the picked count back as text, which getSharedSpaceCount parses
                         * again later.
                         */
                        public final void invoke(int count) {
                            ((FormIconInputView) findView(R.id.shared_space_count)).setValue(String.valueOf(count));
                        }

                        SharedSpaceSelectedListener() {
                            super(1);
                        }
                    }
                    dialog.setOnItemSelected((kotlin.jvm.functions.Function1) new SharedSpaceSelectedListener());
                    dialog.showDialog(getFragmentManager());
                }

                SharedSpaceClickListener() {
                    super(1);
                }
            }
            ((FormIconInputView) findView(R.id.shared_space_count)).setOnItemClickListener((kotlin.jvm.functions.Function1) new SharedSpaceClickListener());

            ((FormIconInputView) findView(R.id.shared_space_count)).setTipDialogTitle(R.string.tips_title_shared_count);
            ((FormIconInputView) findView(R.id.shared_space_count)).setTipsContent(R.string.tips_shared);

            final class StartTimeClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                /**
                 * Opens the start date picker at today when the start is empty, otherwise at the
                 * current start date.
                 */
                public final void invoke(View it) {
                    Context context = AbstractAuthEditView.this.getContainerView().getContext();
                    DatePickerDialog dialog = new DatePickerDialog(context);
                    String startTime = getStartTime();
                    long currentTimeMillis;
                    if (startTime.length() == 0) {
                        currentTimeMillis = System.currentTimeMillis();
                    } else {
                        currentTimeMillis = DateUtils.INSTANCE.getYmdFormatter().parseDate(startTime).getTime();
                    }
                    FormInfoTipView endTimeView = (FormInfoTipView) findView(R.id.end_time);
                    // The range is only narrowed while the end field is clickable and holds a
                    // parsable date. The latest start is then the end date, and the earliest is
                    // the end date minus BuildInfo's getVersion value in years.
                    if (endTimeView.isClickable()) {
                        String endTime = getEndTime();
                        if (endTime.length() > 0) {
                            Date endDate = DateUtils.INSTANCE.getYmdFormatter().parseDate(endTime);
                            if (endDate != null) {
                                // The start may lie at most the allowed number of days before the chosen end
                                dialog.setMinDate(AndroidExtensionsKt.addYears(AndroidExtensionsKt.toCalendar(endDate), -BuildInfo.INSTANCE.getVersion()).getTimeInMillis());
                                dialog.setMaxDate(endDate.getTime());
                            }
                        }
                    }
                    final class StartDateSetListener extends Lambda implements kotlin.jvm.functions.Function3 {
                        @Override
                        public Object invoke(Object year, Object month, Object day) {
                            invoke(((Number) year).intValue(), ((Number) month).intValue(), ((Number) day).intValue());
                            return kotlin.Unit.INSTANCE;
                        }

                        /**
                         * The picker's month is zero-based, so one is added: month 0 and day 5
                         * become "01" and "05".
                         */
                        public final void invoke(int year, int month, int day) {
                            String value = String.format("%04d-%02d-%02d", year, month + 1, day);
                            ((FormInfoTipView) findView(R.id.start_time)).setValue(value);
                            // Recomputes the day count against the end date shown now.
                            updateRemainingDays(value, ((FormInfoTipView) findView(R.id.end_time)).getValue());
                            if (endTimeLocked) {
                                onRangeRestricted();
                            }
                            onTimeChanged();
                        }

                        StartDateSetListener() {
                            super(3);
                        }
                    }
                    dialog.setDate(currentTimeMillis, (kotlin.jvm.functions.Function3) new StartDateSetListener());
                    dialog.show();
                }

                StartTimeClickListener() {
                    super(1);
                }
            }
            ((FormInfoTipView) findView(R.id.start_time)).setOnItemClickListener((kotlin.jvm.functions.Function1) new StartTimeClickListener());

            final class EndTimeClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                /**
                 * Opens the end date picker with bounds based on the start date and the current
                 * time.
                 */
                public final void invoke(View it) {
                    Context context = AbstractAuthEditView.this.getContainerView().getContext();
                    DatePickerDialog dialog = new DatePickerDialog(context);
                    long currentTimeMillis = System.currentTimeMillis();
                    Date startDate = DateUtils.INSTANCE.getYmdFormatter().parseDate(getStartTime());
                    // With no parsable start, the allowed ends run from now to now plus getVersion
                    // years.
                    if (startDate == null) {
                        dialog.setMinDate(currentTimeMillis);
                        Calendar instance = Calendar.getInstance();
                        dialog.setMaxDate(AndroidExtensionsKt.addYears(instance, BuildInfo.INSTANCE.getVersion()).getTimeInMillis());
                    } else {
                        // The earliest end is the later of the start and now. The latest end is
                        // the start plus getVersion years, but never before that earliest end; a
                        // start far in the past can therefore leave only the current day.
                        dialog.setMinDate(Math.max(startDate.getTime(), currentTimeMillis));
                        dialog.setMaxDate(Math.max(dialog.getMinDate(), AndroidExtensionsKt.addYears(AndroidExtensionsKt.toCalendar(startDate), BuildInfo.INSTANCE.getVersion()).getTimeInMillis()));
                    }
                    // The picker opens at the current end date, or at now when the field does not
                    // parse.
                    Date endDate = DateUtils.INSTANCE.getYmdFormatter().parseDate(getEndTime());
                    final class EndDateSetListener extends Lambda implements kotlin.jvm.functions.Function3 {
                        @Override
                        public Object invoke(Object year, Object month, Object day) {
                            invoke(((Number) year).intValue(), ((Number) month).intValue(), ((Number) day).intValue());
                            return kotlin.Unit.INSTANCE;
                        }

                        public final void invoke(int year, int month, int day) {
                            String value = String.format("%04d-%02d-%02d", year, month + 1, day);
                            ((FormInfoTipView) findView(R.id.end_time)).setValue(value);
                            // Refreshes the day count and the expired tip, then tells the subclass
                            // the time changed.
                            updateRemainingDays(getStartTime(), value);
                            updateEndTimeTip(value, DateUtils.INSTANCE.getYmdFormatter());
                            onTimeChanged();
                        }

                        EndDateSetListener() {
                            super(3);
                        }
                    }
                    dialog.setDate(endDate != null ? endDate.getTime() : currentTimeMillis, (kotlin.jvm.functions.Function3) new EndDateSetListener());
                    dialog.show();
                }

                EndTimeClickListener() {
                    super(1);
                }
            }
            ((FormInfoTipView) findView(R.id.end_time)).setOnItemClickListener((kotlin.jvm.functions.Function1) new EndTimeClickListener());

            // The expired-end tip points at the end date's value view and is hidden or shown later
            // by updateEndTimeTip.
            TriangleLayout endTimeTip = (TriangleLayout) findView(R.id.end_time_tip);
            Intrinsics.checkExpressionValueIsNotNull((Object) endTimeTip, "end_time_tip");
            setupEndTimeTip(endTimeTip, (View) ((FormInfoTipView) findView(R.id.end_time)).getValueView(), R.string.tip_end_time_is_expired);

            // NextInputs validator with two rules, checked on submit. The username rule ignores
            // the text passed in and fails only while the username field is empty and visible. The
            // phone rule strips separators, then applies the ChineseMobile scheme with its own
            // message. Failure messages go to ShowErrorListener.
            final com.github.yoojia.inputs.NextInputs validator = new com.github.yoojia.inputs.AndroidNextInputs()
                    .add(((FormLabelInputView) findView(R.id.username)).getInputView(), new com.github.yoojia.inputs.Scheme((Verifier) new Verifier() {
                        @Override
                        public final boolean verify(String s) {
                            return !((FormLabelInputView) findView(R.id.username)).isEmptyAndVisible();
                        }
                    }))
                    .add((com.github.yoojia.inputs.Input) new TextInput<EditText>((TextView) ((FormLabelInputView) findView(R.id.phone_number)).getInputView()) {
                        @Override
                        protected String filterValue(String s) {
                            Intrinsics.checkParameterIsNotNull(s, "text");
                            // Removes separators so that digits split by spaces or hyphens are
                            // checked as one digit string.
                            String formatedPhoneNumber = PhoneNumberUtils.stripSeparators(s);
                            Intrinsics.checkExpressionValueIsNotNull((Object) formatedPhoneNumber, "PhoneNumberUtils.stripSeparators(text)");
                            return formatedPhoneNumber;
                        }
                    }, com.github.yoojia.inputs.StaticScheme

                            .ChineseMobile()
                            .msg(AndroidExtensionsKt.getString2(R.string.text_right_phone))
                    )
                    .setMessageDisplay((com.github.yoojia.inputs.MessageDisplay) ShowErrorListener.INSTANCE);

            final class DiscountClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(View view) {
                    // The Lazy holder returns the same picker on every tap; it is built on the
                    // first one.
                    getDiscountPickerFragment2().showIn(getFragmentManager());
                }

                DiscountClickListener() {
                    super(1);
                }
            }
            ((FormIconInputView) findView(R.id.discount)).setOnItemClickListener((kotlin.jvm.functions.Function1) new DiscountClickListener());

            ((FormIconInputView) findView(R.id.discount)).setTipDialogTitle(R.string.tips_title_dis);
            ((FormIconInputView) findView(R.id.discount)).setTipsContent(R.string.tips_rebate);

            // Caps the cycle input at 4 characters and the limit input at 5 characters, which also
            // bounds the numbers getCapsCycle and getCapsLimit can parse.
            TextViewUtils.INSTANCE.addInputFilter((TextView) ((FormIconInputView) findView(R.id.caps_cycle)).getInputView(), (InputFilter) new InputFilter.LengthFilter(4));
            TextViewUtils.INSTANCE.addInputFilter((TextView) ((FormIconInputView) findView(R.id.caps_limit)).getInputView(), (InputFilter) new InputFilter.LengthFilter(5));
            ((FormIconInputView) findView(R.id.caps_cycle)).setTipDialogTitle(R.string.tips_title_cycle_time);
            ((FormIconInputView) findView(R.id.caps_cycle)).setTipsContent(R.string.tips_content_capped);

            ((FormIconInputView) findView(R.id.caps_limit)).setTipDialogTitle(R.string.tips_title_cycle_money);
            ((FormIconInputView) findView(R.id.caps_limit)).setTipsContent(R.string.tips_capped_money);

            final class CapsChargeRuleClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
                @Override
                public Object invoke(Object view) {
                    invoke((View) view);
                    return kotlin.Unit.INSTANCE;
                }

                public final void invoke(View it) {
                    // The rules dialog is also lazy, so the rule list is loaded on the first tap
                    // if nothing loaded it earlier.
                    getCapsRulesDialogFragment3().showDialog(getFragmentManager());
                }

                CapsChargeRuleClickListener() {
                    super(1);
                }
            }
            ((FormInfoTipView) findView(R.id.caps_charge_rule)).setOnItemClickListener((kotlin.jvm.functions.Function1) new CapsChargeRuleClickListener());

            ((Button) findView(R.id.submit)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The checks run in order: the validator first, which shows its message on
                    // failure, then the subclass block, then the tip check. submit runs only from
                    // the confirm dialog's accept action.
                    if (validator.test() && !isSubmitBlocked()) {
                        TriangleLayout tipLayout = (TriangleLayout) findView(R.id.end_time_tip);
                        // Submitting is only offered while the expired end time tip is hidden
                        if (tipLayout.getVisibility() != View.VISIBLE) {
                            Context context = AbstractAuthEditView.this.getContainerView().getContext();
                            final class SubmitConfirmAction extends Lambda implements kotlin.jvm.functions.Function0 {
                                @Override
                                public Object invoke() {
                                    create();
                                    return kotlin.Unit.INSTANCE;
                                }

                                public final void create() {
                                    submit();
                                }

                                SubmitConfirmAction() {
                                    super(0);
                                }
                            }
                            new ConfirmDialog(context, R.string.msg_modify_confirm).showWithListener((kotlin.jvm.functions.Function0) new SubmitConfirmAction());
                        }
                    }
                }
            });
        }

        /**
         * Styles the tip with fixed colours and an arrow image decoded from resources, anchors it
         * to the given view and sets its text.
         */
        private final void setupEndTimeTip(TriangleLayout layout, View anchor, int textRes) {
            Context context = layout.getContext();
            layout.setRectBackgroundColor(Color.parseColor("#FFF8BE"));
            layout.setTextColor(Color.parseColor("#FF9B33"));
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow_yellow);
            layout.setTriangleBitmap(bitmap);
            layout.setAnchorView(anchor);
            layout.setTriangleGravity(8388611);
            layout.setText(textRes);
        }

        /**
         * A null record is ignored and leaves the form unchanged. Otherwise the record is stored,
         * so showTags and later rebinds use it.
         */
        @Override
        public void bindRecord(AuthRecord authRecord) {
            if (authRecord != null) {
                record = authRecord;

                ((FormInfoTipView) findView(R.id.auth_type)).setValue(authRecord.getCardTypeName());

                // The coupon edit state is applied before setTimeEditable, so the subclass's
                // handling comes after the base colours and listeners are set.
                applyTimeEditState(authRecord.getCouponAuth());
                setTimeEditable(authRecord.getCouponAuth());

                ((FormIconInputView) findView(R.id.shared_space_count)).setValue(String.valueOf(authRecord.getSharePark()));

                ((FormInfoTipView) findView(R.id.start_time)).setValue(DateUtils.INSTANCE.reformat(authRecord.getValidBeginTime(), DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getYmdFormatter()));
                ((FormInfoTipView) findView(R.id.end_time)).setValue(DateUtils.INSTANCE.reformat(authRecord.getValidEndTime(), DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getYmdFormatter()));

                // Counts days inclusively from the raw date-time values. For example, a start at
                // 00:00:00 and an end at 23:59:59 nine days later give 9 whole days after
                // division, plus 1, which is 10. The same day gives 0 + 1 = 1.
                if (!TextUtils.isEmpty(authRecord.getValidEndTime()) && !TextUtils.isEmpty(authRecord.getValidBeginTime())) {
                    showRemainingDays(((DateUtils.INSTANCE.getDateTimeFormatter().parseDate(authRecord.getValidEndTime()).getTime() - DateUtils.INSTANCE.getDateTimeFormatter().parseDate(authRecord.getValidBeginTime()).getTime()) / 86400000L) + 1L);
                }

                // The record's end is still in date-time form here, so the date-time formatter
                // decides whether the tip shows.
                updateEndTimeTip(authRecord.getValidEndTime(), DateUtils.INSTANCE.getDateTimeFormatter());

                ((FormLabelInputView) findView(R.id.username)).setValue(authRecord.getUserName());
                ((FormLabelInputView) findView(R.id.phone_number)).setValue(authRecord.getPhone());
                ((FormLabelInputView) findView(R.id.address)).setValue(authRecord.getAddress());
                ((FormLabelInputView) findView(R.id.park_location_number)).setValue(authRecord.getParkLocation());
                ((FormLabelInputView) findView(R.id.memo)).setValue(authRecord.getMemo());

                // A new record hides the discount and caps fields. Its end date is locked unless
                // the record is a coupon one, and coupon records already lost their date listeners
                // above.
                if (authRecord.isNewAuth()) {
                    setViewsVisibility(
                            View.GONE,
                            (FormIconInputView) findView(R.id.discount),
                            (FormIconInputView) findView(R.id.caps_cycle),
                            (FormIconInputView) findView(R.id.caps_limit),
                            (FormInfoTipView) findView(R.id.caps_charge_rule)
                    );

                    setEndTimeLocked(!authRecord.getCouponAuth());

                } else {
                    // The upgrade flag derived from the record's version is passed to the type
                    // lookup.
                    boolean needUpgrade = VersionChecker.INSTANCE.isUpgradeRequired(authRecord.getArmVersion());

                    // A discount of 0 leaves the field untouched. A stored 85 is shown as "8.5"
                    // with one decimal.
                    if (authRecord.getDiscount() != 0) {
                        ((FormIconInputView) findView(R.id.discount)).setValue(String.format("%.1f", (float) authRecord.getDiscount() / 10));
                    }

                    ((FormIconInputView) findView(R.id.caps_limit)).setValue(authRecord.getCapAmount());
                    ((FormIconInputView) findView(R.id.caps_cycle)).setValue(authRecord.getCapCycle());
                    ((FormInfoTipView) findView(R.id.caps_charge_rule)).setValue(getRuleList().get(authRecord.getCapRule()));

                    VplType type;
                    type = VplTypeLookup.INSTANCE.findById(authRecord.getCardType(), needUpgrade);
                    // When the type is not found, all four optional fields keep their current
                    // visibility. Otherwise caps fields follow isRecurring and discount follows
                    // isStoredValue.
                    if (type != null) {
                        setViewsVisible(
                                type.isRecurring(),
                                (FormIconInputView) findView(R.id.caps_cycle),
                                (FormIconInputView) findView(R.id.caps_limit),
                                (FormInfoTipView) findView(R.id.caps_charge_rule)
                        );

                        setViewsVisible(
                                type.isStoredValue(),
                                (FormIconInputView) findView(R.id.discount)
                        );
                    }
                }
            }
        }

        /**
         * Shows the day count as a tip under the end date, formatted from a string resource and
         * tinted with the skin's theme colour.
         */
        private final void showRemainingDays(long daysCount) {
            ((FormInfoTipView) findView(R.id.end_time)).showTip(com.dortatec.iop.support.AndroidExtensionsKt.getFormattedString(R.string.format_auth_d_day, new Object[]{Long.valueOf(daysCount)}), solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme));
        }

        /**
         * Coupon records detach both date listeners, grey both values and show the type tip. Other
         * records hide that tip, make the start field check for empty, and show normal text
         * colours; they keep the listeners set in initViews.
         */
        private final void applyTimeEditState(boolean couponAuth) {
            if (couponAuth) {
                ((FormInfoTipView) findView(R.id.start_time)).setOnItemClickListener(null);
                ((FormInfoTipView) findView(R.id.start_time)).setValueColor(com.dortatec.iop.support.AndroidExtensionsKt.getColor(R.color.text_light_grey));
                ((FormInfoTipView) findView(R.id.end_time)).setOnItemClickListener(null);
                TextView auth_type_tip = (TextView) findView(R.id.auth_type_tip);
                Intrinsics.checkExpressionValueIsNotNull((Object) auth_type_tip, "auth_type_tip");
                auth_type_tip.setVisibility(View.VISIBLE);
                ((FormInfoTipView) findView(R.id.end_time)).setValueColor(com.dortatec.iop.support.AndroidExtensionsKt.getColor(R.color.text_light_grey));

            } else {
                TextView auth_type_tip = (TextView) findView(R.id.auth_type_tip);
                Intrinsics.checkExpressionValueIsNotNull((Object) auth_type_tip, "auth_type_tip");
                auth_type_tip.setVisibility(View.GONE);
                ((FormInfoTipView) findView(R.id.start_time)).setTipToCheckEmpty(true);
                ((FormInfoTipView) findView(R.id.start_time)).setValueColor(com.dortatec.iop.support.AndroidExtensionsKt.getColor(R.color.text_default_black));
                ((FormInfoTipView) findView(R.id.end_time)).setValueColor(com.dortatec.iop.support.AndroidExtensionsKt.getColor(R.color.text_default_black));
            }
        }

        /**
         * Locking detaches the end picker and greys the value. Unlocking only clears the flag and
         * does not reattach the listener. The flag is stored in both cases.
         */
        private final void setEndTimeLocked(boolean shouldLock) {
            if (shouldLock) {
                ((FormInfoTipView) findView(R.id.end_time)).setOnItemClickListener(null);
                ((FormInfoTipView) findView(R.id.end_time)).setValueColor(com.dortatec.iop.support.AndroidExtensionsKt.getColor(R.color.text_light_grey));
            }

            endTimeLocked = shouldLock;
        }

        /**
         * Maps true to VISIBLE and false to GONE for every view given.
         */
        private final void setViewsVisible(boolean visible, View... views) {
            setViewsVisibility(visible ? View.VISIBLE : View.GONE, views);
        }

        private final void setViewsVisibility(int visibility, View... views) {
            for (View view : views) {
                view.setVisibility(visibility);
            }
        }

        /**
         * Runs only when both texts are non-empty. Both dates parse to midnight, so equal dates
         * show 1 day and dates three days apart show 4 days.
         */
        private final void updateRemainingDays(String startTime, String endTime) {
            if (!Intrinsics.areEqual((Object) "", (Object) endTime) && !Intrinsics.areEqual((Object) "", (Object) startTime)) {
                // Unparsable dates count as 0 ms; 86400000 ms make one day
                Date endDate = DateUtils.INSTANCE.getYmdFormatter().parseDate(endTime);
                long endMillis = endDate != null ? endDate.getTime() : 0L;
                Date startDate = DateUtils.INSTANCE.getYmdFormatter().parseDate(startTime);
                showRemainingDays(((endMillis - (startDate != null ? startDate.getTime() : 0L)) / 86400000L) + 1L);
            }
        }

        /**
         * Needs bindRecord to have run; with no record it throws. The full tag list is shown with
         * the record's tags preselected.
         */
        @Override
        public void showTags(List<String> totalTags) {
            Intrinsics.checkParameterIsNotNull(totalTags, "tags");

            AuthTagView authTagView = (AuthTagView) findView(R.id.auth_tags);
            AuthRecord current = record;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("record");
            }
            authTagView.setTagsWithSelection(totalTags, current.getTagList());
        }

        /**
         * A count of 1 or less hides the row. A field showing "4" with a count of 3 is lowered to
         * "3", while a value at or below the count is kept.
         */
        @Override
        public void updateSharedSpaceCount(int spaceCount) {
            FormIconInputView shared_space_count = (FormIconInputView) findView(R.id.shared_space_count);
            Intrinsics.checkExpressionValueIsNotNull((Object) shared_space_count, "shared_space_count");
            shared_space_count.setVisibility(spaceCount > 1 ? View.VISIBLE : View.GONE);
            if (com.dortatec.iop.support.AndroidExtensionsKt.toIntOrZero(((FormIconInputView) findView(R.id.shared_space_count)).getValue()) > spaceCount) {
                ((FormIconInputView) findView(R.id.shared_space_count)).setValue(String.valueOf(spaceCount));
            }
        }

        /**
         * The start field is read directly, so an empty start skips the day count update.
         */
        @Override
        public void setEndTime(String time) {
            Intrinsics.checkParameterIsNotNull(time, "time");
            ((FormInfoTipView) findView(R.id.end_time)).setValue(time);
            updateRemainingDays(((FormInfoTipView) findView(R.id.start_time)).getValue(), time);
            updateEndTimeTip(time, DateUtils.INSTANCE.getYmdFormatter());
        }

        /**
         * When neither date field is clickable, the tip keeps its current visibility. Otherwise
         * DateUtils.needsTip decides whether it shows for the given end text.
         */
        private final void updateEndTimeTip(String endTime, DateFormatter formatter) {
            if (!((FormInfoTipView) findView(R.id.start_time)).isClickable() && !((FormInfoTipView) findView(R.id.end_time)).isClickable()) {
                return;
            }
            TriangleLayout end_time_tip = (TriangleLayout) findView(R.id.end_time_tip);
            Intrinsics.checkExpressionValueIsNotNull((Object) end_time_tip, "end_time_tip");
            end_time_tip.setVisibility(DateUtils.INSTANCE.needsTip(endTime, formatter) ? View.VISIBLE : View.GONE);
        }

        @Override
        public boolean isEndTimeTipVisible() {
            TriangleLayout triangleLayout = (TriangleLayout) findView(R.id.end_time_tip);
            Intrinsics.checkExpressionValueIsNotNull((Object) triangleLayout, "end_time_tip");
            return triangleLayout.getVisibility() == View.VISIBLE;
        }

        /**
         * Changes the given record in place and returns the same object. Start and end dates are
         * widened to a full-day span, the caps values are copied as raw text, the rule becomes an
         * index and the discount is scaled by ten. The shared space count and card type are not
         * written here.
         */
        public AuthRecord buildRecord(AuthRecord origin) {
            Intrinsics.checkParameterIsNotNull(origin, "record");
            origin.setAddress(((FormLabelInputView) findView(R.id.address)).getValue());
            origin.setMemo(((FormLabelInputView) findView(R.id.memo)).getValue());
            origin.setParkLocation(((FormLabelInputView) findView(R.id.park_location_number)).getValue());
            origin.setPhone(((FormLabelInputView) findView(R.id.phone_number)).getValue());
            origin.setTags(((AuthTagView) findView(R.id.auth_tags)).getSelectedTags());
            origin.setUserName(((FormLabelInputView) findView(R.id.username)).getValue());
            // With an empty start field this gives just " 00:00:00", so callers should check
            // isTimeRangeValid first.
            origin.setValidBeginTime(getStartTime() + " 00:00:00");
            origin.setValidEndTime(getEndTime() + " 23:59:59");
            origin.setCapAmount(((FormIconInputView) findView(R.id.caps_limit)).getValue());
            origin.setCapCycle(((FormIconInputView) findView(R.id.caps_cycle)).getValue());
            origin.setCapRule(getCapsChargeRuleIndex());
            origin.setDiscount(getDiscountRate());

            return origin;
        }

        /**
         * Throws an uninitialized-property exception until initViews has stored the root.
         */
        @Override
        public View getContainerView() {
            View root = rootView;
            if (root == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
            }
            return root;
        }

        /**
         * Returns the rule list from its Lazy holder; the first call reads the resource array.
         */
        private final List<String> getRuleList() {
            kotlin.Lazy delegate = rules$delegate;
            kotlin.reflect.KProperty property = $$delegatedProperties[1];
            return (List<String>) delegate.getValue();
        }

        /**
         * Returns the rules dialog from its Lazy holder, building it on the first call.
         */
        private final BottomListDialog<String> getCapsRulesDialogFragment3() {
            kotlin.Lazy delegate = capsRulesDialogFragment$delegate;
            kotlin.reflect.KProperty property = $$delegatedProperties[2];
            return (BottomListDialog<String>) delegate.getValue();
        }

        /**
         * Returns the discount picker from its Lazy holder, building it on the first call.
         */
        private final DiscountPickerDialog getDiscountPickerFragment2() {
            kotlin.Lazy delegate = discountPickerFragment$delegate;
            kotlin.reflect.KProperty property = $$delegatedProperties[0];
            return (DiscountPickerDialog) delegate.getValue();
        }

        /**
         * Shared message display for the validator: a non-null failure message becomes a warning
         * toast, and a null one shows nothing.
         */
        private static final class ShowErrorListener implements com.github.yoojia.inputs.MessageDisplay {

            static final ShowErrorListener INSTANCE;

            static {
                ShowErrorListener showErrorListener = new ShowErrorListener();
                INSTANCE = showErrorListener;
            }

            @Override
            public final void show(com.github.yoojia.inputs.Input baseTool, String msg) {
                if (msg != null) {
                    ToastHelper.INSTANCE.showWarning(msg);
                }
            }
        }

        /**
         * Property references at positions 0, 1 and 2, used by the discount picker, rule list and
         * rules dialog getters.
         */
        static final kotlin.reflect.KProperty[] $$delegatedProperties = new kotlin.reflect.KProperty[]{
                (kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AbstractAuthEditView.class),
                        "discountPickerFragment",
                        "getDiscountPickerFragment()Lcom/dortatec/iop/manager/auth/DiscountPickerFragment;")),
                (kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AbstractAuthEditView.class),
                        "rules",
                        "getRules()Ljava/util/List;")),
                (kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AbstractAuthEditView.class),
                        "capsRulesDialogFragment",
                        "getCapsRulesDialogFragment()Lcom/dortatec/iop/widgets/dialog/BottomListDialogFragment;"))
        };
    }
}
