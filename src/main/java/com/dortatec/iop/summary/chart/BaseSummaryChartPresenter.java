/*
 * Base for chart presenters that keep a SummaryView and a LayoutInflater and share one helper,
 * populatePieData, for building pie slices with their colors. Subclasses take data through
 * setItems and draw it through render. The helper fills lists the caller owns, so a subclass can
 * keep them as chart state between renders.
 */
package com.dortatec.iop.summary.chart;

import android.view.LayoutInflater;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.github.mikephil.charting.data.PieEntry;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseSummaryChartPresenter<T> {
    /**
     * Shared instance of the empty Defaults holder, built through its marker constructor because
     * the no-argument one is private.
     */
    public static final Defaults companion = new Defaults(null);
    private final LayoutInflater layoutInflater;
    private final SummaryView viewSet;

    public abstract void render();

    public abstract void setItems(T[] items);

    public static final class Defaults {
        private Defaults() {
        }

        public Defaults(DefaultConstructorMarker marker) {
            this();
        }
    }

    public BaseSummaryChartPresenter(SummaryView viewSet, LayoutInflater layoutInflater) {
        Intrinsics.checkParameterIsNotNull(viewSet, "viewSet");
        Intrinsics.checkParameterIsNotNull(layoutInflater, "layoutInflater");
        this.viewSet = viewSet;
        this.layoutInflater = layoutInflater;
    }

    public final SummaryView getViewSet() {
        return this.viewSet;
    }

    public final LayoutInflater getLayoutInflater() {
        return this.layoutInflater;
    }

    /**
     * Appends up to six slices and six colors, in itemList order, so callers sort first and pass
     * empty lists. With non-empty lists, index 5 replaced below would not be the sixth new slice.
     */
    public final void populatePieData(List<? extends T> itemList, ArrayList<PieEntry> entries, kotlin.jvm.functions.Function1<? super T, ? extends PieEntry> pieEntryTransformer, String otherLabel, ArrayList<Integer> colors, kotlin.jvm.functions.Function2<? super T, ? super AtomicInteger, Integer> colorTransformer) {
        Intrinsics.checkParameterIsNotNull(itemList, "itemList");
        Intrinsics.checkParameterIsNotNull(entries, "entries");
        Intrinsics.checkParameterIsNotNull(pieEntryTransformer, "pieEntryTransformer");
        Intrinsics.checkParameterIsNotNull(otherLabel, "otherLabel");
        Intrinsics.checkParameterIsNotNull(colors, "colors");
        Intrinsics.checkParameterIsNotNull(colorTransformer, "colorTransformer");
        // One counter for every colorTransformer call in this run, so a transformer that hands out
        // colors in turn starts from the first one on each call of this method.
        AtomicInteger index = new AtomicInteger(0);
        // For an empty itemList this is 0 and nothing is added; for nine items it is 6.
        int min = kotlin.ranges.RangesKt.coerceAtMost(itemList.size(), 6);
        int i = 0;
        while (i < min) {
            T item = itemList.get(i);
            entries.add((PieEntry) pieEntryTransformer.invoke(item));
            colors.add(colorTransformer.invoke(item, index));
            i++;
        }
        // With more than six items, the sixth slice shows whatever the first five leave of 100.
        if (itemList.size() > 6) {
            // Example: first five slice values 30, 20, 15, 10 and 8 sum to 83, so the sixth slice
            // becomes 17 under otherLabel, replacing the sixth item's own value. Slice values are
            // therefore taken as percentages.
            Iterable sub = (Iterable) CollectionsKt.take((Iterable) entries, 5);
            Collection origs = (Collection) new ArrayList(CollectionsKt.collectionSizeOrDefault(sub, 10));
            Iterator it = sub.iterator();
            while (it.hasNext()) {
                origs.add(Float.valueOf(((PieEntry) it.next()).getValue()));
            }
            float restValue = 100.0f - CollectionsKt.sumOfFloat((Iterable) (List) origs);
            entries.set(5, new PieEntry(restValue, otherLabel));
            // The sixth color is overwritten too, so whatever color the sixth item got, and any
            // counter step it took, is discarded.
            colors.set(5, Integer.valueOf(AndroidExtensionsKt.getColor(R.color.pie_chart_other)));
        }
    }
}
