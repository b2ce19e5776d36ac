/*
 * Holds a Gson-read amount report: a series object with an int array and a float array, and table
 * rows keyed by an "hour" string that each carry three integer amounts. Getters return the arrays
 * held in the fields, so callers see and can change those same arrays.
 */
package com.dortatec.iop.api.services.park.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AmountReport {
    @SerializedName("series")
    private AmountSeries series;

    @SerializedName("table_data")
    private AmountItem[] tableData;

    public final AmountSeries getSeries() {
        return series;
    }

    public final AmountItem[] getTableData() {
        return tableData;
    }

    /**
     * Item
     */
    public static final class AmountItem {
        @SerializedName("auth_amount")
        private int authAmount;

        @SerializedName("hour")
        private String hour;

        @SerializedName("temp_amount")
        private int tempAmount;

        @SerializedName("total_amount")
        private int totalAmount;

        /**
         * Folds authAmount, hour, tempAmount and totalAmount in that order, multiplying by 31 at
         * each step, with a null hour counting as 0. For example, authAmount 1, a null hour and
         * zero amounts give 1, 31, 961 and then 29791.
         */
        @Override
        public int hashCode() {
            int result = authAmount;
            result = 31 * result + (hour != null ? hour.hashCode() : 0);
            result = 31 * result + tempAmount;
            result = 31 * result + totalAmount;
            return result;
        }

        /**
         * Compares the same four fields that hashCode uses, so equal items also hash alike.
         * Intrinsics.areEqual treats two null hours as equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AmountItem)) {
                return false;
            }
            AmountItem item = (AmountItem) other;
            return authAmount == item.authAmount
                    && Intrinsics.areEqual(hour, item.hour)
                    && tempAmount == item.tempAmount
                    && totalAmount == item.totalAmount;
        }

        @Override
        public String toString() {
            return "Item(authAmount=" + authAmount + ", hour=" + hour + ", tempAmount=" + tempAmount + ", totalAmount=" + totalAmount + ")";
        }
    }

    /**
     * Series.
     */
    public static final class AmountSeries {
        /**
         * In amount array
         */
        @SerializedName("in_amount")
        private int[] inAmount;

        @SerializedName("saturation")
        private float[] saturation;

        public final int[] getInAmount() {
            return inAmount;
        }

        public final float[] getSaturation() {
            return saturation;
        }
    }
}
