/*
 * Draws the issue trend as a line chart. bindTrend rebuilds the x-axis from the trend's labels and
 * builds one LineSeries per trend series, then replaces the chart's data. Series i is titled by
 * the i-th IssueRecord.IssueMode constant and colored from LINE_COLORS, and each value is plotted
 * with its array index as x. bindTrend uses lineChart, so it must run after onViewCreated.
 */
package com.dortatec.iop.coupon.issuestat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.hichart.axis.impl.LabelXAxis;
import com.dortatec.hichart.line.ChartEntry;
import com.dortatec.hichart.line.LineSeries;
import com.dortatec.hichart.line.LineStyle;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.api.services.coupon.objects.IssueModeTrend;
import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Trend of issued coupons: one line per issue mode over the x-axis dates.
 */
public final class IssueUseTrendFragment extends Fragment {
    /**
     * Colors are taken by series index modulo six, so a seventh series (index 6) takes slice1
     * again.
     */
    private static final int[] LINE_COLORS = {R.color.pie_chart_slice1, R.color.pie_chart_slice2,
            R.color.pie_chart_slice3, R.color.pie_chart_slice4, R.color.pie_chart_slice5, R.color.pie_chart_slice6};

    private LineChartView lineChart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_issue_use_trend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lineChart = view.findViewById(R.id.line_chart);
    }

    public void bindTrend(IssueModeTrend trend, int labelCount) {
        LabelXAxis xAxis = new LabelXAxis();
        String[] labels = trend.getXAxisLabels();
        // A null label array gives an empty axis instead of a failure.
        xAxis.setLabels(labels != null ? Arrays.asList(labels) : new ArrayList<String>());
        xAxis.setLabelCount(labelCount);
        lineChart.setXAxis(xAxis);

        List<LineSeries> lines = new ArrayList<>();
        IssueModeTrend.IssueModeSeries[] series = trend.getSeries();
        IssueRecord.IssueMode[] modes = IssueRecord.IssueMode.values();
        for (int i = 0; series != null && i < series.length; i++) {
            // A series whose index is past the number of modes still gets a line, only without a
            // title.
            LineSeries line = new LineSeries();
            // The series come in the order of the issue modes.
            if (i < modes.length) {
                line.setTitle(AndroidExtensionsKt.getString2(modes[i].getTestId()));
            }
            LineStyle style = new LineStyle();
            style.setLineColor(AndroidExtensionsKt.getColor(LINE_COLORS[i % LINE_COLORS.length]));
            line.setLineStyle(style);
            int[] values = series[i].getValues();
            // x is the index in values, so point x sits under label x; a null values array gives
            // an empty line.
            for (int x = 0; values != null && x < values.length; x++) {
                line.addPoint(new ChartEntry(x, values[x], null));
            }
            lines.add(line);
        }
        lineChart.setLineData(lines);
        // Called after setLineData so that the chart redraws with both the new axis and the new
        // lines.
        lineChart.notifyDataChanged();
    }
}
