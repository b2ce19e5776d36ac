/*
 * View holder for one bar row: a numbered name plus a pair of progress bars, each with its own
 * text label. The constructor looks up the five views once and sets both bars to a maximum of
 * 10000, and bind fills them from float values scaled by 100, so a value of 100 fills a bar.
 */
package com.dortatec.iop.widgets.bars;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

/**
 * Created by BarChartFragment's adapter from the row layout and filled by subclasses through bind.
 */
public final class BarViewHolder extends RecyclerView.ViewHolder {

    private final TextView nameView;
    private final ProgressBar greenBar;
    private final TextView greenBarLabel;
    private final ProgressBar themeBar;
    private final TextView themeBarLabel;

    public static final Companion Companion = new Companion(null);

    public BarViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
        View findViewById = view.findViewById(R.id.name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.name)");
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.green_bar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.green_bar)");
        this.greenBar = (ProgressBar) findViewById2;
        View findViewById3 = view.findViewById(R.id.green_bar_label);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.green_bar_label)");
        this.greenBarLabel = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.theme_bar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.theme_bar)");
        this.themeBar = (ProgressBar) findViewById4;
        View findViewById5 = view.findViewById(R.id.theme_bar_label);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.theme_bar_label)");
        this.themeBarLabel = (TextView) findViewById5;
        // With a maximum of 10000 and progress value times 100, the value is a percentage with two
        // decimals of precision; for example 37.5 becomes 3750, which is 37.5% of the bar, and
        // ProgressBar clamps anything above the maximum.
        greenBar.setMax(10000);
        themeBar.setMax(10000);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * index is the zero-based adapter position; the name line shows index + 1 through a format
     * resource, so position 0 appears as 1.
     */
    public final void bind(int index, String name, float themeValue, String themeLabel, float greenValue, String greenLabel) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(themeLabel, "themeLabel");
        Intrinsics.checkParameterIsNotNull(greenLabel, "greenLabel");
        this.nameView.setText((CharSequence) AndroidExtensionsKt.getFormattedString(R.string.format_d_dot_s, Integer.valueOf(index + 1), name));
        // roundToInt rounds to the nearest integer, for example 12.346 becomes 1234.6 and then
        // 1235.
        this.greenBar.setProgress(MathKt.roundToInt(greenValue * ((float) 100)));
        this.greenBarLabel.setText(greenLabel);
        this.themeBar.setProgress(MathKt.roundToInt(themeValue * ((float) 100)));
        this.themeBarLabel.setText(themeLabel);
    }
}
