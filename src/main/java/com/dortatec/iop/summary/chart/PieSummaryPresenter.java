/*
 * Turns an array of flow statistics rows into three views picked by a radio group: a bar list of
 * exit and enter flow per vehicle type, an enter-flow pie with its table, and an exit-flow pie
 * with its table. setItems builds all three data sets at once. It filters, sorts and colours the
 * rows, then keeps the pie entries, colors and adapter contents in fields. render later wires up
 * the radio group, and each check change goes through onRadioChecked to a show method that hands
 * the stored data to the view set. The radio listener and the six-color pool are created lazily on
 * first use.
 */
package com.dortatec.iop.summary.chart;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.ranges.RangesKt;

import com.github.mikephil.charting.data.PieEntry;
import com.dortatec.iop.api.services.park.model.FlowStats;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.summary.ParkHeaderViewHolder;
import com.dortatec.iop.summary.SummaryParkAdapter;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iop.widgets.bars.BarViewHolder;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * 服务于车流统计的饼图控制器
 */
public final class PieSummaryPresenter extends BaseSummaryChartPresenter<FlowStats.Row> {

    /**
     * Property descriptors for the two lazy properties: index 0 is the radio listener and index 1
     * is the color pool. The getters below read these slots alongside their Lazy delegates.
     */
    static final KProperty[] delegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PieSummaryPresenter.class), "radioGroupListener", "getRadioGroupListener()Landroid/widget/RadioGroup$OnCheckedChangeListener;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PieSummaryPresenter.class), "colorPool", "getColorPool()[I"))};
    /**
     * Adapter for the bar list; updateTable fills it with every row, ordered by exit count then
     * enter count, both descending.
     */
    private DataListAdapter<BarViewHolder, FlowStats.Row> barAdapter;
    private final SummaryParkAdapter<FlowStats.Row> enterAdapter;
    /**
     * Pie slices and their colors for each direction. They are rebuilt on every non-empty setItems
     * and set to null for empty data, so the show methods may pass null to the view set.
     */
    private List<? extends PieEntry> enterPieEntries;
    private List<Integer> enterPieColors;
    private List<? extends PieEntry> exitPieEntries;
    private List<Integer> exitPieColors;
    private final SummaryParkAdapter<FlowStats.Row> exitAdapter;
    /**
     * Binders that decide the header labels and which direction's amount and ratio the two park
     * table adapters show.
     */
    private final EnterFlowBinder enterBinder;

    private final ExitFlowBinder exitBinder;
    /**
     * Created on first access through getRadioGroupListener, so every render call reuses the same
     * listener instance.
     */
    private final Lazy radioGroupListener$delegate;

    public PieSummaryPresenter(SummaryView viewSet, LayoutInflater inflater) {
        super(viewSet, inflater);

        // Factory for the radio listener; every checked-change event is forwarded to
        // onRadioChecked with the new button id.
        final class RadioListenerFactory extends Lambda<RadioGroup.OnCheckedChangeListener> implements Function0<RadioGroup.OnCheckedChangeListener> {
            RadioListenerFactory() {
                super(0);
            }

            @Override
            public RadioGroup.OnCheckedChangeListener invoke() {
                return createListener();
            }

            public final RadioGroup.OnCheckedChangeListener createListener() {
                return (RadioGroup.OnCheckedChangeListener) (new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(RadioGroup group, int currentId) {
                        PieSummaryPresenter.this.onRadioChecked(currentId);
                    }
                });
            }
        }
        this.radioGroupListener$delegate = LazyKt.lazy((Function0) new RadioListenerFactory());

        // Bar rows are inflated from the bars item layout. Each bind passes the position, the
        // vehicle type, then the exit ratio and formatted exit count, then the enter ratio and
        // formatted enter count, matching the exit-first legend order set in showBarChart.
        this.barAdapter = new DataListAdapter<BarViewHolder, FlowStats.Row>(null, 1, null) {
            @Override
            public BarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                View item = PieSummaryPresenter.this.getLayoutInflater().inflate(R.layout.item_recycler_bars, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(item, "layoutInflater.inflate(R…cler_bars, parent, false)");
                return new BarViewHolder(item);
            }

            @Override
            public void onBindViewHolder(BarViewHolder holder, int position) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                FlowStats.Row row = (FlowStats.Row) this.getItem(position);
                holder.bind(position, row.getPlateType(), row.getOutRatio(), AndroidExtensionsKt.getFormattedString(R.string.format_car, new Object[]{NumberFormatter.INSTANCE.formatShortCount(row.getOutAmount())}), row.getInRatio(), AndroidExtensionsKt.getFormattedString(R.string.format_car, new Object[]{NumberFormatter.INSTANCE.formatShortCount(row.getInAmount())}));
            }
        };

        // The pool is only built when getColorPool is first called, which happens when the first
        // slice color is chosen, not during construction.
        this.colorPool$delegate = LazyKt.lazy((Function0) PieColors.INSTANCE);

        // Picks a slice color by taking the counter's current value modulo the pool size and then
        // advancing the counter. With six colors, counter 6 wraps back to the first color and
        // counter 7 gives the second.
        final class ColorSelector extends Lambda<Integer> implements Function2<FlowStats.Row, AtomicInteger, Integer> {
            ColorSelector() {
                super(2);
            }

            @Override
            public Integer invoke(FlowStats.Row row, AtomicInteger index) {
                Intrinsics.checkParameterIsNotNull(index, "index");
                return PieSummaryPresenter.this.getColorPool()[index.getAndIncrement() % PieSummaryPresenter.this.getColorPool().length];
            }
        }
        this.colorSelector = (Function2) new ColorSelector();
        // Each binder is assigned before the adapter that takes it, because the adapter
        // constructor receives the binder field.
        this.enterBinder = new EnterFlowBinder();
        this.enterAdapter = new SummaryParkAdapter<>((SummaryParkAdapter.ItemBinder) this.enterBinder, this.getLayoutInflater());
        this.exitBinder = new ExitFlowBinder();
        this.exitAdapter = new SummaryParkAdapter<>((SummaryParkAdapter.ItemBinder) this.exitBinder, this.getLayoutInflater());

    }

    /**
     * Null and empty arrays are treated alike: all four cached pie lists are nulled and all three
     * adapters get a null list. Otherwise the enter pie, the exit pie and the bar table are
     * rebuilt from the same array, in that order.
     */
    @Override
    public void setItems(FlowStats.Row[] data) {
        if (data != null && !(data.length == 0)) {
            this.updateEnterData(data);
            this.updateExitData(data);
            this.updateTable(data);
        } else {
            // One null reference serves all four fields, which differ only in element type.
            List cleared = (List) (null);
            this.enterPieEntries = cleared;
            this.enterPieColors = cleared;
            this.exitPieEntries = cleared;
            this.exitPieColors = cleared;
            this.enterAdapter.setItems((List) (null));
            this.exitAdapter.setItems((List) (null));
            this.barAdapter.setItems((List) (null));
        }
    }

    /**
     * 填充饼图数据
     */
    private final void updateEnterData(FlowStats.Row[] data) {
        // Only rows with a positive enter count take part, so a vehicle type with zero enter flow
        // gets neither a slice nor a table row here.
        Iterable rows = (Iterable) ArraysKt.toList(data);
        Collection filtered = (Collection) (new ArrayList<>());
        for (Object element : rows) {
            if (((FlowStats.Row) element).getInAmount() > 0) {
                filtered.add(element);
            }
        }

        // Sorted by enter count, largest first. The capacity of at most six only sizes the entry
        // list; populatePieData decides what is added to it.
        List sorted = CollectionsKt.sortedWith((Iterable) ((List) filtered), (Comparator) (new EnterCountComparator()));
        ArrayList<PieEntry> pieEntries = new ArrayList<>(RangesKt.coerceAtMost(sorted.size(), 6));
        ArrayList<Integer> pieColors = new ArrayList<>(pieEntries.size());
        // populatePieData fills pieEntries and pieColors from the sorted rows. It maps rows to
        // slices with EnterEntryMapper, picks colors through colorSelector and receives the
        // localized other-type label.
        this.populatePieData(sorted, pieEntries, (Function1) EnterEntryMapper.INSTANCE, AndroidExtensionsKt.getString2(R.string.other_type), pieColors, this.colorSelector);

        this.enterPieEntries = (List) pieEntries;
        this.enterPieColors = (List) pieColors;
        // The table adapter receives every filtered row in the same descending order, whatever
        // populatePieData put in the pie lists.
        this.enterAdapter.setItems(sorted);
    }

    /**
     * 填充饼图数据
     */
    private final void updateExitData(FlowStats.Row[] data) {
        // Mirrors updateEnterData for the exit direction: rows need a positive exit count and are
        // ordered by exit count, largest first.
        Iterable rows = (Iterable) ArraysKt.toList(data);
        Collection filtered = (Collection) (new ArrayList<>());
        for (Object element : rows) {
            if (((FlowStats.Row) element).getOutAmount() > 0) {
                filtered.add(element);
            }
        }

        List sorted = CollectionsKt.sortedWith((Iterable) ((List) filtered), (Comparator) (new ExitCountComparator()));
        ArrayList<PieEntry> pieEntries = new ArrayList<>(RangesKt.coerceAtMost(sorted.size(), 6));
        ArrayList<Integer> pieColors = new ArrayList<>(pieEntries.size());
        // Exit slices take their value from the exit ratio via ExitEntryMapper and draw colors
        // through the same selector and pool.
        this.populatePieData(sorted, pieEntries, (Function1) ExitEntryMapper.INSTANCE, AndroidExtensionsKt.getString2(R.string.other_type), pieColors, this.colorSelector);

        this.exitPieEntries = (List) pieEntries;
        this.exitPieColors = (List) pieColors;
        this.exitAdapter.setItems(sorted);

    }

    /**
     * 填充表格，按出口流量、进口流量降序排序
     */
    private final void updateTable(FlowStats.Row[] data) {
        // Zero counts are kept here. Rows are ordered by exit count descending, with ties broken
        // by enter count descending. For example (out 5, in 2), (out 8, in 1), (out 5, in 9)
        // becomes (8,1), (5,9), (5,2).
        List sortedRows = ArraysKt.sortedWith(data, (Comparator) ValueDescComparator.INSTANCE);
        this.barAdapter.setItems(sortedRows);
    }

    /**
     * Labels the three radio buttons as combined, enter and exit flow, attaches the lazy listener
     * and makes the left bar view current. If left is already checked, checking it again fires no
     * change event, so onRadioChecked is called directly to show the bars.
     */
    @Override
    public void render() {
        this.getViewSet().setChartVisible(true);
        this.getViewSet().setRadioLabels(R.string.enter_and_exit_flow, R.string.enter_flow, R.string.exit_flow);
        this.getViewSet().setOnRadioCheckedListener(this.getRadioGroupListener());
        this.getViewSet().showRadioGroup();
        if (this.getViewSet().getCheckedRadioId() != R.id.radio_left) {
            this.getViewSet().checkRadio(R.id.radio_left);
        } else {
            this.onRadioChecked(R.id.radio_left);
        }

    }

    /**
     * Maps the button id to a view: left shows the bar list, middle the enter pie and right the
     * exit pie. Any other id leaves the display unchanged.
     */
    private final void onRadioChecked(int currentId) {
        switch (currentId) {
            case R.id.radio_left:
                this.showBarChart();
                break;
            case R.id.radio_middle:
                this.showEnterPie();
                break;
            case R.id.radio_right:
                this.showExitPie();
                break;
            default:
                break;
        }

    }

    /**
     * The pie chart is hidden while bars are shown. The legends go exit first, then enter, the
     * same order in which the bar adapter binds its values.
     */
    private final void showBarChart() {
        this.getViewSet().setChartVisible(false);
        this.getViewSet().setBarLegends(R.string.exit_flow, R.string.enter_flow);
        this.getViewSet().setBarsAdapter((RecyclerView.Adapter) this.barAdapter);
    }

    /**
     * Shows whatever enter data setItems last stored, possibly null, and swaps the table to the
     * enter adapter before hiding the bars.
     */
    private final void showEnterPie() {
        this.getViewSet().setPieData(this.enterPieEntries, this.enterPieColors);
        this.getViewSet().setTableAdapter((RecyclerView.Adapter) this.enterAdapter);
        this.getViewSet().hideBars();
    }

    /**
     * Same steps as showEnterPie, using the exit entries, colors and adapter.
     */
    private final void showExitPie() {
        this.getViewSet().setPieData(this.exitPieEntries, this.exitPieColors);
        this.getViewSet().setTableAdapter((RecyclerView.Adapter) this.exitAdapter);
        this.getViewSet().hideBars();
    }

    /**
     * Returns the single listener held by the lazy delegate, creating it on the first call.
     */
    private final RadioGroup.OnCheckedChangeListener getRadioGroupListener() {
        Lazy delegate = this.radioGroupListener$delegate;
        KProperty property = delegates[0];
        return (RadioGroup.OnCheckedChangeListener) delegate.getValue();
    }

    /**
     * Returns the color array, built by PieColors on the first call and reused afterwards.
     */
    private final int[] getColorPool() {
        Lazy delegate = this.colorPool$delegate;
        KProperty property = delegates[1];
        return (int[]) delegate.getValue();
    }

    /**
     * Maps a row and a running counter to a slice color; it is passed into populatePieData for
     * both pies.
     */
    private final Function2<FlowStats.Row, AtomicInteger, Integer> colorSelector;
    private final Lazy colorPool$delegate;


    /**
     * Orders bar rows by exit count descending, then by enter count descending; only updateTable
     * uses it.
     */
    static final class ValueDescComparator<T> implements Comparator {
        public static final ValueDescComparator INSTANCE = new ValueDescComparator<>();

        @Override
        public int compare(Object first, Object second) {
            return compareByCountThenEnter((FlowStats.Row) first, (FlowStats.Row) second);
        }

        public final int compareByCountThenEnter(FlowStats.Row v, FlowStats.Row o) {
            // Subtracting the first row's count from the second's is positive when the second is
            // larger, which puts larger counts first. Enter counts are compared only when exit
            // counts are equal.
            return v.getOutAmount() != o.getOutAmount() ? o.getOutAmount() - v.getOutAmount() : o.getInAmount() - v.getInAmount();
        }

    }

    /**
     * 饼图颜色池
     */
    static final class PieColors extends Lambda<int[]> implements Function0<int[]> {
        /**
         * Shared factory instance; invoke builds a new array each time, but the lazy delegate
         * calls it at most once per presenter.
         */
        public static final PieColors INSTANCE = new PieColors();

        @Override
        public int[] invoke() {
            return createColors();
        }

        /**
         * Six slice colors read from color resources in slice order; the color selector cycles
         * through them by index.
         */
        public final int[] createColors() {
            return new int[]{AndroidExtensionsKt.getColor(R.color.pie_chart_slice1), AndroidExtensionsKt.getColor(R.color.pie_chart_slice2), AndroidExtensionsKt.getColor(R.color.pie_chart_slice3), AndroidExtensionsKt.getColor(R.color.pie_chart_slice4), AndroidExtensionsKt.getColor(R.color.pie_chart_slice5), AndroidExtensionsKt.getColor(R.color.pie_chart_slice6)};
        }

        PieColors() {
            super(0);
        }
    }

    /**
     * 管理"进口流量"部分的列表
     */
    public static final class EnterFlowBinder implements SummaryParkAdapter.ItemBinder<FlowStats.Row> {

        EnterFlowBinder() {
        }

        /**
         * Header columns for the enter table: vehicle type, enter flow, flow ratio.
         */
        @Override
        public void bindHeader(ParkHeaderViewHolder holder) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            holder.bindLabels(R.string.vehicle_type, R.string.enter_flow, R.string.flow_ratio);
        }

        /**
         * Each row shows the vehicle type, the raw enter count as digits, and the enter ratio
         * divided by 100 and passed to formatClamped with the shared percent format.
         */
        @Override
        public void bindItem(SummaryItemHolder holder, FlowStats.Row data) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Intrinsics.checkParameterIsNotNull(data, "data");
            holder.bind(data.getPlateType(), String.valueOf(data.getInAmount()), NumberFormatter.INSTANCE.formatClamped(NumberFormatter.INSTANCE.getPercentFormat2(), data.getInRatio() / 100));
        }
    }

    /**
     * 管理"出口流量"部分的列表
     */
    public static final class ExitFlowBinder implements SummaryParkAdapter.ItemBinder<FlowStats.Row> {

        ExitFlowBinder() {
        }

        /**
         * Header columns for the exit table: vehicle type, exit flow, flow ratio.
         */
        @Override
        public void bindHeader(ParkHeaderViewHolder holder) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            holder.bindLabels(R.string.vehicle_type, R.string.exit_flow, R.string.flow_ratio);
        }

        /**
         * Same layout as the enter binder, but with the exit count and the exit ratio divided by
         * 100.
         */
        @Override
        public void bindItem(SummaryItemHolder holder, FlowStats.Row data) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            Intrinsics.checkParameterIsNotNull(data, "data");
            holder.bind(data.getPlateType(), String.valueOf(data.getOutAmount()), NumberFormatter.INSTANCE.formatClamped(NumberFormatter.INSTANCE.getPercentFormat2(), data.getOutRatio() / 100));
        }
    }

    /**
     * Sorts by enter count, largest first, because the arguments are compared in reverse. For
     * counts 3 and 7, compareValues(7, 3) is positive, so the row with 7 comes first.
     */
    public static final class EnterCountComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            return ComparisonsKt.compareValues((Comparable) Integer.valueOf(((FlowStats.Row) second).getInAmount()), (Comparable) Integer.valueOf(((FlowStats.Row) first).getInAmount()));
        }

    }

    /**
     * Turns a row into a slice whose value is the enter ratio and whose label is the vehicle type.
     * Slice size follows the ratio, while slice order follows the enter count.
     */
    static final class EnterEntryMapper extends Lambda<PieEntry> implements Function1<FlowStats.Row, PieEntry> {
        public static final EnterEntryMapper INSTANCE = new EnterEntryMapper();

        @Override
        public final PieEntry invoke(FlowStats.Row it) {
            Intrinsics.checkParameterIsNotNull(it, "");
            return new PieEntry(it.getInRatio(), it.getPlateType());
        }

        EnterEntryMapper() {
            super(1);
        }
    }

    /**
     * Exit counterpart of EnterCountComparator, ordering by exit count, largest first.
     */
    public static final class ExitCountComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            return ComparisonsKt.compareValues((Comparable) Integer.valueOf(((FlowStats.Row) second).getOutAmount()), (Comparable) Integer.valueOf(((FlowStats.Row) first).getOutAmount()));
        }

    }

    /**
     * Builds exit slices from the exit ratio, labelled with the vehicle type.
     */
    static final class ExitEntryMapper extends Lambda<PieEntry> implements Function1<FlowStats.Row, PieEntry> {
        public static final ExitEntryMapper INSTANCE = new ExitEntryMapper();

        @Override
        public final PieEntry invoke(FlowStats.Row it) {
            Intrinsics.checkParameterIsNotNull(it, "");
            return new PieEntry(it.getOutRatio(), it.getPlateType());
        }

        ExitEntryMapper() {
            super(1);
        }
    }



}
