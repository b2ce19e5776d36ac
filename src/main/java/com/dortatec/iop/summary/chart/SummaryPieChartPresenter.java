/*
 * Presents a pay report in three modes picked by a radio group: bars of amount and times per
 * channel, an amount-ratio pie with a table, and a times-ratio pie with a table. setItems
 * precomputes everything up front: sorted lists, pie slices and colors through populatePieData,
 * and the three adapters, all kept in fields. render then wires the radio listener and picks the
 * left mode, and each radio change only swaps prepared data into the SummaryView. setItems
 * therefore has to run before a mode is shown for that mode to show current data.
 */
package com.dortatec.iop.summary.chart;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import com.github.mikephil.charting.data.PieEntry;
import com.dortatec.iop.api.services.park.model.PayReport;
import com.dortatec.iop.summary.SummaryParkAdapter;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class SummaryPieChartPresenter extends BaseSummaryChartPresenter<PayReport.PayItem> {

    /**
     * Placeholder color ids, made on first use by the channel color function and shared by both
     * pies.
     */
    private final kotlin.Lazy<int[]> pieColorsLazy;
    /**
     * Holds the radio listener, created on first access, so every render passes the same instance
     * to the view.
     */
    private final kotlin.Lazy radioGroupListenerLazy;

    /**
     * Maps an item and the run's counter to a color int; populatePieData calls it once for each
     * slice it adds.
     */
    private final kotlin.jvm.functions.Function2<PayReport.PayItem, AtomicInteger, Integer> channelColorTransformer;

    /**
     * Table adapters for the middle and right modes; each receives the full sorted list, not only
     * the six slices.
     */
    private final SummaryParkAdapter<PayReport.PayItem> amountAdapter;
    private final SummaryParkAdapter<PayReport.PayItem> timesAdapter;
    private final AmountItemCallback amountItemCallback;
    private final TimesItemCallback timesItemCallback;

    /**
     * Bar adapter for the left mode; setItems replaces its list while the adapter itself stays the
     * same.
     */
    private PieBarsAdapter barsAdapter;

    /**
     * Property metadata for radioGroupListener, looked up in its getter.
     */
    static final kotlin.reflect.KProperty[] radioGroupListenerProperties = {(kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SummaryPieChartPresenter.class), "radioGroupListener", "getRadioGroupListener()Landroid/widget/RadioGroup$OnCheckedChangeListener;"))};

    /**
     * Static accessor that lets the local classes in the constructor read the private lazy colors.
     */
    public static final kotlin.Lazy access$getPieColorsLazy$p(SummaryPieChartPresenter summaryPieChartPresenter) {
        return summaryPieChartPresenter.pieColorsLazy;
    }

    /**
     * Static accessor that lets the radio listener call the private selectRadio.
     */
    public static final void access$selectRadio(SummaryPieChartPresenter summaryPieChartPresenter, int checkedId) {
        summaryPieChartPresenter.selectRadio(checkedId);
    }

    public SummaryPieChartPresenter(SummaryView viewSet, LayoutInflater layoutInflater) {
        super(viewSet, layoutInflater);
        Intrinsics.checkParameterIsNotNull(viewSet, "viewSet");
        Intrinsics.checkParameterIsNotNull(layoutInflater, "layoutInflater");
        // Builds the listener that forwards every checked id to selectRadio; the lazy value below
        // runs it once.
        final class RadioGroupListenerInit extends Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
            @Override
            public Object invoke() {
                return createListener();
            }

            public final RadioGroup.OnCheckedChangeListener createListener() {
                return (RadioGroup.OnCheckedChangeListener) new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(RadioGroup group, int checkedId) {
                        SummaryPieChartPresenter.access$selectRadio(SummaryPieChartPresenter.this, checkedId);
                    }
                };
            }

            RadioGroupListenerInit() {
                super(0);
            }
        }
        this.radioGroupListenerLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new RadioGroupListenerInit());
        this.barsAdapter = new PieBarsAdapter(layoutInflater);
        this.pieColorsLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) PieColorsProvider.INSTANCE);
        // Chooses a slice color from the item's channel id and the counter handed over by
        // populatePieData.
        final class ChannelColorFunction extends Lambda<Object> implements kotlin.jvm.functions.Function2<Object,Object,Object> {
            @Override
            public Object invoke(Object obj, Object obj2) {
                return channelColor((PayReport.PayItem) obj, (AtomicInteger) obj2);
            }

            public final int channelColor(PayReport.PayItem item, AtomicInteger index) {
                Intrinsics.checkParameterIsNotNull(item, "item");
                Intrinsics.checkParameterIsNotNull(index, "index");
                String channelId = item.getChannelId();
                int colorRes;
                // Known channels have fixed colors; any other channel takes the next placeholder color in turn.
                switch (channelId.hashCode()) {
                    // Each case matches on the id's hash and then confirms with equals, so an id
                    // that only shares a hash still falls back to a placeholder color.
                    case 1461734886:
                        if (channelId.equals("channel-0")) {
                            colorRes = R.color.pie_chart_wallet;
                            break;
                        }
                        // The counter advances only for channels without a fixed color, so known
                        // channels use no placeholder slot. Example: two unknown channels after a
                        // wallet item get holder1 and holder2. With at most six slices per run and
                        // six placeholders, the modulo never wraps within one run.
                        colorRes = ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue())[index.getAndIncrement() % ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue()).length];
                        break;
                    case 1461734887:
                        if (channelId.equals("channel-1")) {
                            colorRes = R.color.pie_chart_wechat;
                            break;
                        }
                        colorRes = ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue())[index.getAndIncrement() % ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue()).length];
                        break;
                    case 1461734888:
                        if (channelId.equals("channel-2")) {
                            colorRes = R.color.pie_chart_wechat_official_accounts;
                            break;
                        }
                        colorRes = ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue())[index.getAndIncrement() % ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue()).length];
                        break;
                    case 1461734889:
                        if (channelId.equals("channel-3")) {
                            colorRes = R.color.pie_chart_alipay;
                            break;
                        }
                        colorRes = ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue())[index.getAndIncrement() % ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue()).length];
                        break;
                    case 1461734891:
                        if (channelId.equals("channel-5")) {
                            colorRes = R.color.pie_chart_union_pay;
                            break;
                        }
                        colorRes = ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue())[index.getAndIncrement() % ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue()).length];
                        break;
                    case -816474456:
                        if (channelId.equals("channel-1000001")) {
                            colorRes = R.color.pie_chart_cash;
                            break;
                        }
                        colorRes = ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue())[index.getAndIncrement() % ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue()).length];
                        break;
                    case -816474299:
                        if (channelId.equals("channel-1000053")) {
                            colorRes = R.color.pie_chart_wechat_third_party;
                            break;
                        }
                        colorRes = ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue())[index.getAndIncrement() % ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue()).length];
                        break;
                    default:
                        colorRes = ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue())[index.getAndIncrement() % ((int[]) SummaryPieChartPresenter.access$getPieColorsLazy$p(SummaryPieChartPresenter.this).getValue()).length];
                        break;
                }
                // Turns the chosen resource id into the color int stored in the color list.
                return AndroidExtensionsKt.getColor(colorRes);
            }

            ChannelColorFunction() {
                super(2);
            }
        }
        this.channelColorTransformer = (kotlin.jvm.functions.Function2) new ChannelColorFunction();
        this.amountItemCallback = new AmountItemCallback();
        // Each table adapter gets its own binder, one for amount columns and one for times
        // columns.
        this.amountAdapter = new SummaryParkAdapter<>(this.amountItemCallback, layoutInflater);
        this.timesItemCallback = new TimesItemCallback();
        this.timesAdapter = new SummaryParkAdapter<>(this.timesItemCallback, layoutInflater);
    }

    private List<? extends PieEntry> amountPieEntries;
    private List<Integer> amountPieColors;

    private List<? extends PieEntry> percentPieEntries;
    private List<Integer> percentPieColors;

    @Override
    public void setItems(PayReport.PayItem[] items) {
        // Any non-empty array rebuilds all three modes from the same items. Each builder sorts its
        // own copy, so the caller's array keeps its order.
        if (items != null && items.length != 0) {
            buildAmountChart(items);
            buildPercentChart(items);
            updateBars(items);
            return;
        }
        // Null or empty input clears slices, colors and all adapter lists, so a mode shown later
        // shows empty data instead of the previous report.
        this.amountPieEntries = (List) null;
        this.amountPieColors = (List) null;
        this.percentPieEntries = (List) null;
        this.percentPieColors = (List) null;
        this.amountAdapter.setItems((List) null);
        this.timesAdapter.setItems((List) null);
        this.barsAdapter.setItems((List) null);
    }

    private final void buildAmountChart(PayReport.PayItem[] items) {
        // Sorted by amount ratio, largest first, so the five largest keep their own slices and the
        // rest fold into the other slice.
        List sortedList = CollectionsKt.sortedWith((Iterable) kotlin.collections.ArraysKt.toList(items), new AmountDescComparator());
        // Both lists start empty, as populatePieData requires; the capacity matches its six-slice
        // limit.
        ArrayList<PieEntry> entries = new ArrayList<>(kotlin.ranges.RangesKt.coerceAtMost(sortedList.size(), 6));
        ArrayList<Integer> colors = new ArrayList<>(entries.size());
        populatePieData(sortedList, entries, AmountPieEntryMapper.INSTANCE, AndroidExtensionsKt.getString2(R.string.other_way), colors, this.channelColorTransformer);
        this.amountPieEntries = entries;
        this.amountPieColors = colors;
        // The table lists every item, in the same order as the pie.
        this.amountAdapter.setItems(sortedList);
    }

    private final void buildPercentChart(PayReport.PayItem[] items) {
        // Same steps as the amount chart, but ordered and sliced by times ratio.
        List sortedList = CollectionsKt.sortedWith((Iterable) kotlin.collections.ArraysKt.toList(items), new PercentDescComparator());
        ArrayList<PieEntry> entries = new ArrayList<>(kotlin.ranges.RangesKt.coerceAtMost(sortedList.size(), 6));
        ArrayList<Integer> colors = new ArrayList<>(entries.size());
        populatePieData(sortedList, entries, PercentPieEntryMapper.INSTANCE, AndroidExtensionsKt.getString2(R.string.other_way), colors, this.channelColorTransformer);
        this.percentPieEntries = entries;
        this.percentPieColors = colors;
        this.timesAdapter.setItems(sortedList);
    }

    private final void updateBars(PayReport.PayItem[] items) {
        // Bars follow ChannelOrderComparator: highest pay amount first, then most pay times.
        this.barsAdapter.setItems(kotlin.collections.ArraysKt.sortedWith(items, ChannelOrderComparator.INSTANCE));
    }

    @Override
    public void render() {
        // Sets the chart visible, the labels and the listener before a mode is chosen; the left
        // mode then hides the chart again.
        getViewSet().setChartVisible(true);
        getViewSet().setRadioLabels(R.string.amount_and_times, R.string.income_amount, R.string.pay_times);
        getViewSet().setOnRadioCheckedListener(getRadioGroupListener());
        getViewSet().showRadioGroup();
        // Checking a radio that is already checked reports no change, so in that case the mode is
        // selected directly. Otherwise, reaching selectRadio is left to the listener set above.
        if (getViewSet().getCheckedRadioId() != R.id.radio_left) {
            getViewSet().checkRadio(R.id.radio_left);
        } else {
            selectRadio(R.id.radio_left);
        }
    }

    private final void selectRadio(int checkedId) {
        // Ids other than the three radios are ignored and leave the current view as it is.
        switch (checkedId) {
            case R.id.radio_left:
                showPaidInAmount();
                return;
            case R.id.radio_middle:
                showAmountSection();
                return;
            case R.id.radio_right:
                showTimesSection();
                return;
            default:
                return;
        }
    }

    private final void showPaidInAmount() {
        // Left mode shows only the bars, with the pie chart hidden.
        getViewSet().setChartVisible(false);
        getViewSet().setBarLegends(R.string.paid_in_amount, R.string.pay_times);
        getViewSet().setBarsAdapter((RecyclerView.Adapter) this.barsAdapter);
    }

    private final void showAmountSection() {
        // Slices and colors may be null when the last setItems had no items.
        getViewSet().setPieData((List) this.amountPieEntries, (List) this.amountPieColors);
        getViewSet().setTableAdapter((RecyclerView.Adapter) this.amountAdapter);
        getViewSet().hideBars();
    }

    private final void showTimesSection() {
        // Same as the amount section, but with times-ratio slices and the times table.
        getViewSet().setPieData((List) this.percentPieEntries, (List) this.percentPieColors);
        getViewSet().setTableAdapter((RecyclerView.Adapter) this.timesAdapter);
        getViewSet().hideBars();
    }

    private final RadioGroup.OnCheckedChangeListener getRadioGroupListener() {
        // Returns the lazily made listener; the property entry is read, but the value comes from
        // the lazy alone.
        kotlin.Lazy lazy = this.radioGroupListenerLazy;
        kotlin.reflect.KProperty property = radioGroupListenerProperties[0];
        return (RadioGroup.OnCheckedChangeListener) lazy.getValue();
    }
}
