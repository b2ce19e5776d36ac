/*
 * Holds a Gson-read payment report with series and table rows. Each series has a type name and int
 * arrays of amounts and counts. Each table row gives a payment type's amount, count, both ratios,
 * name and channel id. Rows compare and hash by value over all six fields, but series do not
 * override equals. The static factory object has no methods.
 */
package com.dortatec.iop.api.services.park.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PayReport {

    /**
     * Created once here; PayReportCompanion's private constructor stops other classes from making
     * more.
     */
    public static final PayReportCompanion factory = new PayReportCompanion();

    @SerializedName("series")
    private PaySeries[] series;

    @SerializedName("table_data")
    private PayItem[] tableData;

    public final PaySeries[] getSeries() {
        return series;
    }

    public final PayItem[] getTableData() {
        return tableData;
    }

    public static final class PayReportCompanion {
        private PayReportCompanion() {
        }
    }

    /**
     * Item.
     */
    public static final class PayItem {
        /**
         * Amount ratio
         */
        @SerializedName("amount_ratio")
        private float amountRatio;

        /**
         * Pay amount
         */
        @SerializedName("pay_amount")
        private int payAmount;

        /**
         * Pay times
         */
        @SerializedName("pay_times")
        private int payTimes;

        /**
         * Times ratio
         */
        @SerializedName("times_ratio")
        private float timesRatio;

        /**
         * Pay methods
         */
        @SerializedName("type_name")
        private String payTypeName;

        /**
         * Read as a plain string next to payTypeName. Rows with the same type name but different
         * channel ids are unequal under equals.
         */
        @SerializedName("channel_id")
        private String channelId;

        public final float getAmountRatio() {
            return amountRatio;
        }

        public final int getPayAmount() {
            return payAmount;
        }

        public final int getPayTimes() {
            return payTimes;
        }

        public final float getTimesRatio() {
            return timesRatio;
        }

        public final String getPayTypeName() {
            return payTypeName;
        }

        public final String getChannelId() {
            return channelId;
        }

        /**
         * Prints channelId under the label payTypeId, so log text uses a different name from the
         * field.
         */
        @Override
        public String toString() {
            return "Item(amountRatio=" + amountRatio + ", payAmount=" + payAmount + ", payTimes=" + payTimes + ", timesRatio=" + timesRatio + ", payTypeName=" + payTypeName + ", payTypeId=" + channelId + ")";
        }

        /**
         * Folds in the amountRatio bits, payAmount, payTimes, the timesRatio bits, payTypeName and
         * channelId in that order, multiplying by 31 at each step, with nulls as 0. Using the
         * float bits keeps the hash consistent with Float.compare in equals.
         */
        @Override
        public int hashCode() {
            int result = Float.floatToIntBits(amountRatio);
            result = 31 * result + payAmount;
            result = 31 * result + payTimes;
            result = 31 * result + Float.floatToIntBits(timesRatio);
            result = 31 * result + (payTypeName != null ? payTypeName.hashCode() : 0);
            result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PayItem)) {
                return false;
            }
            PayItem item = (PayItem) other;
            // Float.compare makes NaN ratios equal to each other and keeps 0.0 unequal to -0.0,
            // matching floatToIntBits in hashCode. Both strings are compared null-safely.
            return Float.compare(amountRatio, item.amountRatio) == 0
                    && payAmount == item.payAmount
                    && payTimes == item.payTimes
                    && Float.compare(timesRatio, item.timesRatio) == 0
                    && Intrinsics.areEqual(payTypeName, item.payTypeName)
                    && Intrinsics.areEqual(channelId, item.channelId);
        }
    }

    /**
     * Series.
     */
    public static final class PaySeries {
        @SerializedName("pay_amount")
        private int[] payAmount;

        @SerializedName("pay_times")
        private int[] payTimes;

        @SerializedName("type_name")
        private String typeName;

        public final int[] getPayAmount() {
            return payAmount;
        }

        public final int[] getPayTimes() {
            return payTimes;
        }

        public final String getTypeName() {
            return typeName;
        }
    }
}
