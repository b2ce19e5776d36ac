/*
 * Declares the view side of the free-release statistics screen and a base implementation that
 * fills two pairs of fragments from a ChargerReport. A RadioGroup picks which pair, one bar
 * fragment and one table fragment, occupies the two containers. showStat sorts the report's reason
 * table and charger table by descending count and sums each one. It then pushes bar items (the top
 * rows plus an 'other' row) and table rows into the matching fragments. Subclasses supply
 * getFragmentManager, and initViews must run before the radio group is used.
 */
package com.dortatec.iop.stat.release;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.park.model.ChargerReport;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.stat.summary.ParkDurationFragment;
import com.dortatec.iop.stat.summary.StatSummaryFragment;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费放行统计接口。
 *
 */
public interface StatView extends ViewInitializer {

    // 显示总体统计。
    void showStat(ChargerReport stat);

    /**
     * Supplies the manager for every tab switch in commitFragments.
     */
    FragmentManager getFragmentManager();

    abstract class StatViewBase implements StatView {

        public static final Companion Companion = new Companion(null);

        /**
         * Set in initViews; null until then.
         */
        private RadioGroup radioGroup;
        /**
         * All four fragments are created once and reused; showStat updates them whether or not
         * they are attached at the time.
         */
        private final ParkDurationFragment staffBarFragment = new ParkDurationFragment();
        private final StatSummaryFragment staffTableFragment;
        private final ParkDurationFragment reasonBarFragment = new ParkDurationFragment();
        private final StatSummaryFragment reasonTableFragment;

        /**
         * The table fragments get their three column header strings once here: staffTableFragment
         * uses R.string.open_reason and reasonTableFragment uses R.string.open_staff.
         */
        public StatViewBase() {
            this.staffTableFragment = new StatSummaryFragment();
            staffTableFragment.setValues(R.string.open_reason, R.string.free_release_count, R.string.free_release_ratio);
            this.reasonTableFragment = new StatSummaryFragment();
            reasonTableFragment.setValues(R.string.open_staff, R.string.free_release_count, R.string.free_release_ratio);
        }

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View radioGroupView = view.findViewById(R.id.radio_group);
            Intrinsics.checkExpressionValueIsNotNull(radioGroupView, "view.findViewById(R.id.radio_group)");
            radioGroup = (RadioGroup) radioGroupView;

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(RadioGroup group, int id) {
                    // The left button shows the staff pair and the right button the reason pair;
                    // any other id leaves both containers as they are.
                    if (id == R.id.radio_left) {
                        commitFragments(staffBarFragment, staffTableFragment);
                    } else if (id == R.id.radio_right) {
                        commitFragments(reasonBarFragment, reasonTableFragment);
                    }
                }
            });

            // 默认选择。
            radioGroup.check(R.id.radio_left);
        }

        /**
         * Both containers are replaced in one transaction so the bar and the table always switch
         * together; commit schedules the change rather than running it at once.
         */
        private void commitFragments(ParkDurationFragment barFragment, StatSummaryFragment stFragment) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.bar_fragment_container, barFragment)
                    .replace(R.id.table_fragment_container, stFragment)
                    .commit();
        }

        /**
         * Each table is handled on its own; a null table skips only its own pair of fragments.
         */
        @Override
        public void showStat(ChargerReport stat) {
            Intrinsics.checkParameterIsNotNull(stat, "stat");

            showOpenStaff(stat);

            showOpenReason(stat);
        }


        /**
         * Sorts the charger table highest count first and sums all counts for the bar's 'other'
         * share; the table rows do not use the total. With counts 5, 20 and 10 the order becomes
         * 20, 10, 5 and totalCount is 35.
         */
        private void showOpenReason(ChargerReport stat) {
            final ChargerReport.ChargerItem[] chargerTable = stat.getChargerTable();
            if (chargerTable != null) {
                final List chargerList = ArraysKt.sortedWith(chargerTable, new OpenReasonComparator());

                int totalCount = 0;
                for (Object aChargerList : chargerList) {
                    ChargerReport.ChargerItem chargerItem = (ChargerReport.ChargerItem) aChargerList;
                    totalCount += chargerItem.getVplCount();
                }

                // 更新柱状统计图
                updateReasonBar(chargerList, totalCount);

                // 更新表格汇总图
                updateReasonTable(chargerList);
            }
        }

        /**
         * Same flow for the reason table, which feeds the staff bar and the staff table; here the
         * total also becomes the table's first row.
         */
        private void showOpenStaff(ChargerReport stat) {
            final ChargerReport.ReasonItem[] reasonTable = stat.getReasonTable();
            if (reasonTable != null) {
                final List reasonItemList = ArraysKt.sortedWith(reasonTable, new OpenStaffComparator());
                int totalCount = 0;
                for (Object aReasonItemList : reasonItemList) {
                    ChargerReport.ReasonItem reasonItem = (ChargerReport.ReasonItem) aReasonItemList;
                    totalCount += reasonItem.getVplCount();
                }

                // 更新柱状统计图
                updateStaffBar(reasonItemList, totalCount);

                // 更新表格汇总图
                updateStaffTable(reasonItemList, totalCount);
            }
        }


        ///// Updates /////

        private void updateStaffBar(List<ChargerReport.ReasonItem> reasonItemList, int totalCount) {
            // The bar shows at most the six largest entries; take returns all of them when there
            // are fewer.
            final List<ChargerReport.ReasonItem> headList = CollectionsKt.take(reasonItemList, 6);
            final List<ParkDurationFragment.ParkDurationItem> items =
                    new ArrayList<ParkDurationFragment.ParkDurationItem>(CollectionsKt.collectionSizeOrDefault(headList, 10));
            for (ChargerReport.ReasonItem reasonItem : headList) {
                // Each bar value is rate*100 truncated to an int, so a rate of 0.125 gives 12.
                items.add(new ParkDurationFragment.ParkDurationItem(reasonItem.getReason(),
                        AndroidExtensionsKt.getFormattedString(R.string.format_times, reasonItem.getVplCount()),
                        (int) (reasonItem.getRate() * 100)));
            }
            final List<ParkDurationFragment.ParkDurationItem> newItems = CollectionsKt.toMutableList(items);
            // Only entries after the sixth are summed into one 'other' bar, labelled with its raw
            // count instead of the format_times text; with six or fewer entries no such bar is
            // added.
            if (reasonItemList.size() > 6) {
                int otherCount = 0;

                for (ChargerReport.ReasonItem chargerItem : reasonItemList.subList(6, reasonItemList.size())) {
                    otherCount += chargerItem.getVplCount();
                }
                // The "other" value is count*10000/total, in the same hundredths-of-percent unit:
                // 30 out of 200 gives 1500. When every count is zero, totalCount is zero and the
                // value is 0.
                newItems.add(new ParkDurationFragment.ParkDurationItem(AndroidExtensionsKt.getString2(R.string.other_sum), String.valueOf(otherCount), totalCount == 0 ? 0 : otherCount * 10000 / totalCount));
            }
            staffBarFragment.setItems(newItems);
        }

        /**
         * Unlike the bar, the table lists every entry. The count is plain text, and the rate is
         * divided by 100 before going through formatClamped with getPercentFormat2.
         */
        private void updateStaffTable(List<ChargerReport.ReasonItem> reasonList, int totalCount) {
            final List<StatSummaryFragment.StatSummaryItem> items =
                    new ArrayList<StatSummaryFragment.StatSummaryItem>(CollectionsKt.collectionSizeOrDefault(reasonList, 10));
            for (ChargerReport.ReasonItem reasonItem : reasonList) {
                items.add(new StatSummaryFragment.StatSummaryItem(reasonItem.getReason(),
                        String.valueOf(reasonItem.getVplCount()),
                        NumberFormatter.INSTANCE.formatClamped(NumberFormatter.INSTANCE.getPercentFormat2(), reasonItem.getRate() / 100)));
            }
            final List<StatSummaryFragment.StatSummaryItem> newItems = CollectionsKt.toMutableList(items);
            final StatSummaryFragment.StatSummaryItem totalItem = new StatSummaryFragment.StatSummaryItem(AndroidExtensionsKt.getString2(R.string.total),
                    String.valueOf(totalCount), "--");
            // The total row goes in at index 0, above the sorted rows, and shows "--" as its
            // ratio.
            newItems.add(0, totalItem);
            staffTableFragment.setItems(newItems);
        }


        private void updateReasonBar(List<ChargerReport.ChargerItem> chargerList, int totalCount) {
            // The charger bar keeps up to ten entries, and everything after the tenth is folded
            // into the 'other' bar.
            final List<ChargerReport.ChargerItem> chargerItemList = CollectionsKt.take(chargerList, 10);
            final List<ParkDurationFragment.ParkDurationItem> parkItems =
                    new ArrayList<ParkDurationFragment.ParkDurationItem>(CollectionsKt.collectionSizeOrDefault(chargerItemList, 10));
            for (ChargerReport.ChargerItem chargerItem : chargerItemList) {
                parkItems.add(new ParkDurationFragment.ParkDurationItem(chargerItem.getCharger(),
                        AndroidExtensionsKt.getFormattedString(R.string.format_times, chargerItem.getVplCount()),
                        (int) (chargerItem.getRate() * 100)));
            }
            final List<ParkDurationFragment.ParkDurationItem> newItems = CollectionsKt.toMutableList(parkItems);
            if (chargerList.size() > 10) {
                int otherCount = 0;

                for (ChargerReport.ChargerItem chargerItem : chargerList.subList(10, chargerList.size())) {
                    otherCount += chargerItem.getVplCount();
                }
                // Same unit as the staff bar: otherCount*10000/totalCount. If every count is
                // zero, the value is 0.
                newItems.add(new ParkDurationFragment.ParkDurationItem(AndroidExtensionsKt.getString2(R.string.other_sum), String.valueOf(otherCount), totalCount == 0 ? 0 : otherCount * 10000 / totalCount));
            }
            reasonBarFragment.setItems(newItems);
        }

        /**
         * Lists every charger entry in sorted order with no total row, so no totalCount is needed.
         */
        private void updateReasonTable(List<ChargerReport.ChargerItem> reasonList) {
            final List<StatSummaryFragment.StatSummaryItem> items =
                    new ArrayList<StatSummaryFragment.StatSummaryItem>(CollectionsKt.collectionSizeOrDefault(reasonList, 10));
            for (ChargerReport.ChargerItem chargerItem : reasonList) {
                items.add(new StatSummaryFragment.StatSummaryItem(chargerItem.getCharger(),
                        String.valueOf(chargerItem.getVplCount()),
                        NumberFormatter.INSTANCE.formatClamped(NumberFormatter.INSTANCE.getPercentFormat2(), chargerItem.getRate() / 100)));
            }
            reasonTableFragment.setItems(items);
        }

        /**
         * Holds no members; the constructor taking DefaultConstructorMarker only delegates to the
         * private one so the static field can be built.
         */
        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
}
