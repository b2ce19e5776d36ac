/*
 * Gson model of a traffic-flow statistics response. The series array holds in-flow and out-flow
 * int arrays for each plate type, and table_data holds rows of in and out amounts with their
 * ratios. Gson fills the fields through their @SerializedName keys, and callers reach them only
 * through getters. Row defines value equality with a matching hash; Series does not, so two Series
 * objects are equal only when they are the same object.
 */
package com.dortatec.iop.api.services.park.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FlowStats {

    @SerializedName("series")
    private Series[] series;

    /**
     * Stays null if table_data is absent from the JSON, because Gson leaves missing fields at
     * their default values.
     */
    @SerializedName("table_data")
    private Row[] tableData;

    public final Series[] getSeries() {
        return series;
    }

    /**
     * Returns the field's own array, so changes made by a caller show up in this object.
     */
    public final Row[] getTableData() {
        return tableData;
    }

    public static final class Row {
        @SerializedName("in_amount")
        private int inAmount;
        @SerializedName("in_ratio")
        private float inRatio;
        @SerializedName("out_amount")
        private int outAmount;
        @SerializedName("out_ratio")
        private float outRatio;
        @SerializedName("vpl_type")
        private String plateType;

        public final int getInAmount() {
            return inAmount;
        }

        public final float getInRatio() {
            return inRatio;
        }

        public final int getOutAmount() {
            return outAmount;
        }

        public final float getOutRatio() {
            return outRatio;
        }

        public final String getPlateType() {
            return plateType;
        }

        /**
         * Compares all five fields. The floats go through Float.compare, so NaN equals NaN and
         * 0.0f is not equal to -0.0f. Intrinsics.areEqual lets plateType be null on either side.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Row) {
                    Row row = (Row) o;
                    if (inAmount == row.inAmount) {
                        if (Float.compare(inRatio, row.inRatio) == 0) {
                            if (outAmount == row.outAmount) {
                                if (Float.compare(outRatio, row.outRatio) == 0) {
                                    if (Intrinsics.areEqual((Object) plateType, (Object) row.plateType)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses floatToIntBits so the hash agrees with the Float.compare-based equality.
            // Example: inAmount 2, with every other field zero or null, gives 2, then 62, 1922,
            // 59582 and finally 1847042.
            int result = inAmount;
            result = result * 31 + Float.floatToIntBits(inRatio);
            result = result * 31 + outAmount;
            result = result * 31 + Float.floatToIntBits(outRatio);
            result = result * 31 + (plateType != null ? plateType.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // The printed labels Item, inFlow and outFlow stand for Row, inAmount and outAmount.
            return "Item(inFlow=" + inAmount + ", inRatio=" + inRatio + ", outFlow=" + outAmount + ", outRatio=" + outRatio + ", plateType=" + plateType + ")";
        }

    }

    /**
     * Holds two int arrays for one plate type. Nothing here checks that the two arrays have the
     * same length.
     */
    public static final class Series {

        @SerializedName("in_flow")
        private int[] inFlow;
        @SerializedName("out_flow")
        private int[] outFlow;
        @SerializedName("vpl_type")
        private String vplType;

        public final int[] getInFlow() {
            return inFlow;
        }

        public final int[] getOutFlow() {
            return outFlow;
        }

        public final String getVplType() {
            return vplType;
        }
    }
}
