/*
 * Holds Gson-read parking-duration statistics in two tables. The detail table has rows keyed by a
 * time string, each with a total and nine integer counts, type1 through type9. The summary table
 * has rows with a duration name, a float rate and an integer count. The report and both row types
 * define equals and hashCode over all their fields, so whole reports compare by value, with the
 * lists compared row by row in order.
 */
package com.dortatec.iop.api.services.park.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * 停车时长统计
 */
public final class ParkingDuration {
    /**
     * Stays null when the payload lacks detail_table, because Gson leaves the field untouched;
     * getDetailTable returns it as it is.
     */
    @SerializedName("detail_table")
    private List<DetailItem> detailTable;

    @SerializedName("sum_table")
    private List<SummaryItem> sumTable;

    /**
     * Detail item
     */
    public static final class DetailItem {
        @SerializedName("time")
        private String time;

        @SerializedName("total")
        private int total;

        @SerializedName("type1")
        private int type1;

        @SerializedName("type2")
        private int type2;

        @SerializedName("type3")
        private int type3;

        @SerializedName("type4")
        private int type4;

        @SerializedName("type5")
        private int type5;

        @SerializedName("type6")
        private int type6;

        @SerializedName("type7")
        private int type7;

        @SerializedName("type8")
        private int type8;

        @SerializedName("type9")
        private int type9;

        public final String getTime() {
            return time;
        }

        public final int getTotal() {
            return total;
        }

        public final int getType1() {
            return type1;
        }

        public final int getType2() {
            return type2;
        }

        public final int getType3() {
            return type3;
        }

        public final int getType4() {
            return type4;
        }

        public final int getType5() {
            return type5;
        }

        public final int getType6() {
            return type6;
        }

        public final int getType7() {
            return type7;
        }

        public final int getType8() {
            return type8;
        }

        public final int getType9() {
            return type9;
        }

        @Override
        public String toString() {
            return
                    "DetailItem(" +
                    "time=" + time + ", " +
                    "total=" + total + ", " +
                    "type1=" + type1 + ", " +
                    "type2=" + type2 + ", " +
                    "type3=" + type3 + ", " +
                    "type4=" + type4 + ", " +
                    "type5=" + type5 + ", " +
                    "type6=" + type6 + ", " +
                    "type7=" + type7 + ", " +
                    "type8=" + type8 + ", " +
                    "type9=" + type9 + ")";
        }

        /**
         * Seeds with the time hash (0 for null), then folds in total and type1 through type9,
         * multiplying by 31 at each step. For example, a null time, total 2 and type1 3 give 2 and
         * then 65, and each later zero count multiplies by 31. Int overflow wraps around, as Java
         * int arithmetic does.
         */
        @Override
        public int hashCode() {
            int result = time != null ? time.hashCode() : 0;
            result = 31 * result + total;
            result = 31 * result + type1;
            result = 31 * result + type2;
            result = 31 * result + type3;
            result = 31 * result + type4;
            result = 31 * result + type5;
            result = 31 * result + type6;
            result = 31 * result + type7;
            result = 31 * result + type8;
            result = 31 * result + type9;
            return result;
        }

        /**
         * Requires the time string, compared null-safely, and all ten counts to match. A row with
         * the same counts but a different time is unequal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DetailItem)) {
                return false;
            }
            DetailItem item = (DetailItem) other;
            return Intrinsics.areEqual(time, item.time)
                    && total == item.total
                    && type1 == item.type1
                    && type2 == item.type2
                    && type3 == item.type3
                    && type4 == item.type4
                    && type5 == item.type5
                    && type6 == item.type6
                    && type7 == item.type7
                    && type8 == item.type8
                    && type9 == item.type9;
        }
    }

    /**
     * SummaryItem item
     */
    public static final class SummaryItem {
        @SerializedName("duration_name")
        private String durationName;

        /**
         * Compared with Float.compare in equals, so NaN equals NaN while 0.0 and -0.0 differ.
         */
        @SerializedName("rate")
        private float rate;

        @SerializedName("vpl_count")
        private int vplCount;

        public final String getDurationName() {
            return durationName;
        }

        public final float getRate() {
            return rate;
        }

        public final int getVplCount() {
            return vplCount;
        }

        /**
         * Prints the labels name, ratio and count instead of the field names.
         */
        @Override
        public String toString() {
            return "SummaryItem(name=" + durationName + ", ratio=" + rate + ", count=" + vplCount + ")";
        }

        /**
         * Mixes the rate in through Float.floatToIntBits, which matches the Float.compare check in
         * equals, so equal items hash alike even when the rate is NaN.
         */
        @Override
        public int hashCode() {
            int result = durationName != null ? durationName.hashCode() : 0;
            result = 31 * result + Float.floatToIntBits(rate);
            result = 31 * result + vplCount;
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SummaryItem)) {
                return false;
            }
            SummaryItem item = (SummaryItem) other;
            return Intrinsics.areEqual(durationName, item.durationName)
                    && Float.compare(rate, item.rate) == 0
                    && vplCount == item.vplCount;
        }
    }

    public final List<DetailItem> getDetailTable() {
        return detailTable;
    }

    public final List<SummaryItem> getSumTable() {
        return sumTable;
    }

    @Override
    public String toString() {
        return "Duration(detailItems=" + detailTable + ", summaryItems=" + sumTable + ")";
    }

    /**
     * Combines the two list hashes as 31 times the detail hash plus the summary hash, with null
     * counting as 0. List hashes depend on row order, as equals does.
     */
    @Override
    public int hashCode() {
        int result = detailTable != null ? detailTable.hashCode() : 0;
        result = 31 * result + (sumTable != null ? sumTable.hashCode() : 0);
        return result;
    }

    /**
     * Two reports are equal when both tables are equal lists, with null matching null. Reordering
     * the rows makes them unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParkingDuration)) {
            return false;
        }
        ParkingDuration duration = (ParkingDuration) other;
        return Intrinsics.areEqual(detailTable, duration.detailTable)
                && Intrinsics.areEqual(sumTable, duration.sumTable);
    }
}
