/*
 * Gson model for a line chart of issue modes, made of one X-axis label array plus series. The
 * series point values are read from the nested series::sum path through the gson-flatten Flatten
 * annotation.
 */
package com.dortatec.iop.api.services.coupon.objects;

import com.google.gson.annotations.SerializedName;

import org.itishka.gsonflatten.Flatten;

/**
 * 优惠券发放方式统计
 */
public final class IssueModeTrend {

    // 折线图X轴
    @SerializedName("xAxis")
    private String[] xAxisLabels;
    // 折线图series
    @Flatten("series::sum")
    private IssueModeSeries[] items;

    public final IssueModeSeries[] getSeries() {
        return items;
    }

    public final String[] getXAxisLabels() {
        return xAxisLabels;
    }

    /**
     * One chart series whose integer points come from the data key.
     */
    public static final class IssueModeSeries {
        // 折线图各点数据值
        @SerializedName("data")
        private int[] values;

        public final int[] getValues() {
            return values;
        }
    }
}
