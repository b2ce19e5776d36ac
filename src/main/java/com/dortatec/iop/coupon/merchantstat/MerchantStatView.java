/*
 * Defines the screen contract for merchant coupon statistics and a base implementation that wires
 * a date range switcher, a three-way radio selector and three fragments sharing one container.
 * initViews must run first: it binds the date range view and radio group that the date getters
 * depend on, and selects the left button so the bar chart list shows. Each date range change calls
 * reloadStats, and results arrive through showMerchantStats, which fills the chart without the
 * summary row and fills two tables, ranked by issue or use total, with it.
 */
package com.dortatec.iop.coupon.merchantstat;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.dortatec.iop.api.services.coupon.objects.MerchantStat;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.stat.summary.StatSummaryFragment;
import com.dortatec.iop.summary.stat.DateRangeSwitchView;
import com.dortatec.iop.support.util.NumberFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public interface MerchantStatView extends ViewInitializer {

    abstract class MerchantStatViewBase implements MerchantStatView {
        /**
         * Set in initViews; reading the dates before then throws an uninitialized-property
         * exception.
         */
        private DateRangeSwitchView dateRangeView;
        private RadioGroup radioGroup;
        /**
         * The three fragments are created once in the constructor and reused on every radio switch
         * rather than rebuilt.
         */
        private final MerchantStatListFragment listFragment;
        private final StatSummaryFragment issueStatAdapter;
        private final StatSummaryFragment useStatAdapter;

        /**
         * Delegates to the date range view and throws if initViews has not yet run.
         */
        public String getStartDate() {
            DateRangeSwitchView dateRangeSwitchView = this.dateRangeView;
            if (dateRangeSwitchView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dateRangeView");
            }
            return dateRangeSwitchView.getStartDate();
        }

        public String getEndDate() {
            DateRangeSwitchView dateRangeSwitchView = this.dateRangeView;
            if (dateRangeSwitchView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dateRangeView");
            }
            return dateRangeSwitchView.getEndDate();
        }

        /**
         * Every findViewById result is checked non-null, so a layout lacking any of these ids
         * makes this method throw.
         */
        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(com.dortatec.iopcommon.R.id.date_range_layout);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.date_range_layout)");
            this.dateRangeView = (DateRangeSwitchView) findViewById;
            DateRangeSwitchView dateRangeSwitchView = this.dateRangeView;
            if (dateRangeSwitchView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dateRangeView");
            }
            // Reloads the statistics whenever the selected date range changes.
            final class DateRangeUpdatedCallback extends Lambda implements kotlin.jvm.functions.Function1 {
                DateRangeUpdatedCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    onUpdated(((Boolean) o).booleanValue());
                    return Unit.INSTANCE;
                }

                /**
                 * The flag is ignored: every update triggers a reload.
                 */
                public final void onUpdated(boolean updated) {
                    MerchantStatViewBase.this.reloadStats();
                }
            }
            dateRangeSwitchView.setOnDateRangeUpdated((kotlin.jvm.functions.Function1) new DateRangeUpdatedCallback());
            View findViewById2 = view.findViewById(com.dortatec.iopcommon.R.id.radio_group);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "view.findViewById(R.id.radio_group)");
            this.radioGroup = (RadioGroup) findViewById2;
            View findViewById3 = view.findViewById(com.dortatec.iopcommon.R.id.radio_left);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById3, "view.findViewById(R.id.radio_left)");
            RadioButton radioButton = (RadioButton) findViewById3;
            View findViewById4 = view.findViewById(com.dortatec.iopcommon.R.id.radio_middle);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById4, "view.findViewById(R.id.radio_middle)");
            RadioButton radioButton2 = (RadioButton) findViewById4;
            View findViewById5 = view.findViewById(com.dortatec.iopcommon.R.id.radio_right);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById5, "view.findViewById(R.id.radio_right)");
            RadioButton radioButton3 = (RadioButton) findViewById5;
            // Left to right the buttons read issue and use, issue ratio, use ratio, matching the
            // fragments chosen in the listener below.
            radioButton.setText(com.dortatec.iopcommon.R.string.issue_use);
            radioButton2.setText(com.dortatec.iopcommon.R.string.issue_ratio);
            radioButton3.setText(com.dortatec.iopcommon.R.string.use_ratio);
            RadioGroup radioGroup = this.radioGroup;
            if (radioGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioGroup");
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each button maps to one of the three retained fragments; any other id falls
                    // to the default case and changes nothing.
                    switch (checkedId) {
                        case com.dortatec.iopcommon.R.id.radio_left:
                            switchFragment(MerchantStatViewBase.this, getListFragment(MerchantStatViewBase.this));
                            break;
                        case com.dortatec.iopcommon.R.id.radio_middle:
                            switchFragment(MerchantStatViewBase.this, getIssueStatAdapter(MerchantStatViewBase.this));
                            break;
                        case com.dortatec.iopcommon.R.id.radio_right:
                            switchFragment(MerchantStatViewBase.this, getUseStatAdapter(MerchantStatViewBase.this));
                            break;
                        default:
                            break;
                    }
                }
            });
            RadioGroup radioGroup2 = this.radioGroup;
            if (radioGroup2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("radioGroup");
            }
            // The listener is set first, so this check fires onCheckedChanged and places the list
            // fragment in the container.
            radioGroup2.check(com.dortatec.iopcommon.R.id.radio_left);
        }

        private final void replaceFragment(Fragment fragment) {
            // commit() schedules the swap rather than running it at once, and throws if the
            // activity has already saved its state.
            getHostActivity().getSupportFragmentManager().beginTransaction().replace(com.dortatec.iopcommon.R.id.radio_fragment_container, fragment).commit();
        }

        @Override
        public void showMerchantStats(List<MerchantStat> list) {
            // A null list clears all three displays: the chart and both tables receive null.
            MerchantStatListFragment merchantStatListFragment = this.listFragment;
            List list2 = null;
            if (list != null) {
                // The summary row is left out of the per-merchant chart.
                Iterable<MerchantStat> iterable = list;
                Collection arrayList = new ArrayList();
                for (MerchantStat t : iterable) {
                    // Matching is exact string equality, so only rows named exactly the summary
                    // label are dropped.
                    if (!Intrinsics.areEqual((Object) t.getName(), (Object) "汇总")) {
                        arrayList.add(t);
                    }
                }
                list2 = (List) arrayList;
            }
            merchantStatListFragment.setData(list2);
            // Both tables get the unfiltered list, so the summary row appears there with "--" as
            // its ratio.
            updateIssueStats(list);
            updateUseStats(list);
        }

        private final void updateIssueStats(List<MerchantStat> list) {
            StatSummaryFragment statSummaryFragment = this.issueStatAdapter;
            List list2 = null;
            if (list != null) {
                // sortedWith returns a new list and leaves the caller's list unchanged; the sort
                // is stable, so equal totals keep their incoming order. Issue totals 30, 120, 75
                // give rows 120, 75, 30.
                List a2 = CollectionsKt.sortedWith((Iterable) list, (Comparator) new IssueCountComparator());
                if (a2 != null) {
                    Iterable<MerchantStat> iterable = a2;
                    // The source is a collection, so its size presizes the result exactly; 10 is
                    // only the fallback for other iterables.
                    Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (MerchantStat merchantStat : iterable) {
                        String format;
                        if (Intrinsics.areEqual((Object) merchantStat.getName(), (Object) "汇总")) {
                            format = "--";
                        } else {
                            // The rate is divided by 100 before the percent format is applied, so
                            // it is taken to be on a 0 to 100 scale.
                            format = NumberFormatter.INSTANCE.getPercentFormat2().format(Float.valueOf(merchantStat.getIssueRate() / 100));
                        }
                        // Each table row holds the name, the raw total as a plain string, and the
                        // ratio text.
                        arrayList.add(new StatSummaryFragment.StatSummaryItem(merchantStat.getName(), String.valueOf(merchantStat.getIssueTotal()), format));
                    }
                    list2 = (List) arrayList;
                }
            }
            statSummaryFragment.setItems(list2);
        }

        /**
         * Mirrors updateIssueStats, ranking and formatting by use total and use rate instead.
         */
        private final void updateUseStats(List<MerchantStat> list) {
            StatSummaryFragment statSummaryFragment = this.useStatAdapter;
            List list2 = null;
            if (list != null) {
                List a2 = CollectionsKt.sortedWith((Iterable) list, (Comparator) new UseCountComparator());
                if (a2 != null) {
                    Iterable<MerchantStat> iterable = a2;
                    Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (MerchantStat merchantStat : iterable) {
                        String format;
                        if (Intrinsics.areEqual((Object) merchantStat.getName(), (Object) "汇总")) {
                            format = "--";
                        } else {
                            format = NumberFormatter.INSTANCE.getPercentFormat2().format(Float.valueOf(merchantStat.getUseRate() / 100));
                        }
                        arrayList.add(new StatSummaryFragment.StatSummaryItem(merchantStat.getName(), String.valueOf(merchantStat.getUseTotal()), format));
                    }
                    list2 = (List) arrayList;
                }
            }
            statSummaryFragment.setItems(list2);
        }

        public MerchantStatViewBase() {
            this.listFragment = new MerchantStatListFragment();
            StatSummaryFragment statSummaryFragment = new StatSummaryFragment();
            // Each table gets its column headings here: merchant name, a count and a ratio.
            statSummaryFragment.setValues(com.dortatec.iopcommon.R.string.merchant_name, com.dortatec.iopcommon.R.string.issue_count, com.dortatec.iopcommon.R.string.issue_ratio);
            this.issueStatAdapter = statSummaryFragment;
            statSummaryFragment = new StatSummaryFragment();
            statSummaryFragment.setValues(com.dortatec.iopcommon.R.string.merchant_name, com.dortatec.iopcommon.R.string.use_count, com.dortatec.iopcommon.R.string.use_ratio);
            this.useStatAdapter = statSummaryFragment;
        }

        /**
         * These static accessors let the anonymous radio listener reach the private fields and
         * replaceFragment; they add no logic.
         */
        public static final MerchantStatListFragment getListFragment(MerchantStatViewBase merchantStatViewBase) {
            return merchantStatViewBase.listFragment;
        }

        public static final void switchFragment(MerchantStatViewBase merchantStatViewBase, Fragment fragment) {
            merchantStatViewBase.replaceFragment(fragment);
        }

        public static final StatSummaryFragment getIssueStatAdapter(MerchantStatViewBase merchantStatViewBase) {
            return merchantStatViewBase.issueStatAdapter;
        }

        public static final StatSummaryFragment getUseStatAdapter(MerchantStatViewBase merchantStatViewBase) {
            return merchantStatViewBase.useStatAdapter;
        }
    }

    /**
     * The presenter calls this with the response data, which may be null.
     */
    void showMerchantStats(List<MerchantStat> list);

    /**
     * Supplies the support fragment manager that swaps the fragment in the shared container.
     */
    AppCompatActivity getHostActivity();

    /**
     * Called on every date range change.
     */
    void reloadStats();
}
