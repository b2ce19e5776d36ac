/*
 * Models a daily traffic response: a holidays map and a list of TrafficItem rows, where Gson fills
 * each row's in and out counts per car category from the JSON. Each row also has transient fields
 * (monthFlow, holiday, weekend and millis) that Gson skips. Deserialized rows therefore get those
 * values only through the setters. The static factory builds rows straight from a time label and a
 * timestamp, with every count at zero. Rows expose their monthFlow Ticket through IdentifiedItem
 * and take their id from its creation time, so monthFlow must be set before the id is read.
 */
package com.dortatec.iop.api.services.park.model;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.widgets.recycler.IdentifiedItem;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class DailyTraffic {

    /**
     * Shared factory instance; its constructor is private, and this is the only place in the code
     * shown that creates one.
     */
    public static final DailyTrafficFactory factory = new DailyTrafficFactory();

    @SerializedName("holidays")
    private Map<String, String> holidays;

    @SerializedName("table_data")
    private List<TrafficItem> tableData;

    public final Map<String, String> getHolidays() {
        return holidays;
    }

    public final List<TrafficItem> getTableData() {
        return tableData;
    }

    /**
     * Two reports are equal when both the holidays map and the row list are equal, each compared
     * null-safely through Intrinsics.areEqual. List equality walks the rows in order using
     * TrafficItem.equals, so the transient row fields count too.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DailyTraffic) {
                DailyTraffic traffic = (DailyTraffic) other;
                if (Intrinsics.areEqual(holidays, traffic.holidays)
                        && Intrinsics.areEqual(tableData, traffic.tableData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Uses the same two fields as equals, combined as 31 times the holidays hash plus the list
     * hash, with null counting as 0.
     */
    @Override
    public int hashCode() {
        int result = holidays != null ? holidays.hashCode() : 0;
        result = 31 * result + (tableData != null ? tableData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DailyTraffic(holidays=" + holidays + ", items=" + tableData + ")";
    }

    public static final class DailyTrafficFactory {
        private DailyTrafficFactory() {
        }

        /**
         * Builds a row with every count at 0 and a null parkName, holiday and weekend, keeping
         * only the given time and millis. It passes a new Ticket as monthFlow so that getItemId
         * has an object to read.
         */
        public final TrafficItem create(String time, long millis) {
            return new TrafficItem(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, 0, 0, time, new Ticket(null, 0, 0), null, null, millis);
        }
    }

    public static final class TrafficItem implements IdentifiedItem<Ticket> {

        @SerializedName("fee_car_in")
        private final int feeCarIn;
        @SerializedName("fee_car_out")
        private final int feeCarOut;

        @SerializedName("free_car_in")
        private final int freeCarIn;
        @SerializedName("free_car_out")
        private final int freeCarOut;

        @SerializedName("hours_car_in")
        private final int hoursCarIn;
        @SerializedName("hours_car_out")
        private final int hoursCarOut;

        @SerializedName("in")
        private final int totalIn;
        public final int getTotalIn() {
            return totalIn;
        }

        @SerializedName("month_car_in")
        private final int monthCarIn;
        @SerializedName("month_car_out")
        private final int monthCarOut;

        @SerializedName("other_car_in")
        private final int otherCarIn;
        @SerializedName("other_car_out")
        private final int otherCarOut;

        @SerializedName("out")
        private final int totalOut;
        public final int getTotalOut() {
            return totalOut;
        }

        @SerializedName("parking_name")
        private final String parkName;

        @SerializedName("tempory_car_in")
        private final int temporaryCarIn;
        @SerializedName("tempory_car_out")
        private final int temporaryCarOut;

        @SerializedName("time")
        private final String time;
        public final String getTime() {
            return time;
        }

        /**
         * 月卡详情
         */
        private transient Ticket monthFlow;
        public final void setMonthFlow(Ticket value) {
            monthFlow = value;
        }
        public final Ticket getMonthFlow() {
            return monthFlow;
        }

        /**
         * 节假日
         */
        private transient String holiday;
        public final void setHoliday(String value) {
            holiday = value;
        }
        public final String getHoliday() {
            return holiday;
        }

        /**
         * 周末
         */
        private transient String weekend;
        public final void setWeekend(String value) {
            weekend = value;
        }
        public final String getWeekend() {
            return weekend;
        }

        /**
         * 时间戳
         */
        private transient long millis;
        public final void setMillis(long value) {
            millis = value;
        }
        public final long getMillis() {
            return millis;
        }

        /**
         * Takes all twenty values by position in declaration order, so callers such as the factory
         * must keep the positions aligned. Swapping two int arguments still compiles.
         */
        public TrafficItem(int feeCarIn, int feeCarOut, int freeCarIn, int freeCarOut, int hoursCarIn, int hoursCarOut, int totalIn, int monthCarIn, int monthCarOut, int otherCarIn, int otherCarOut, int totalOut, String parkName, int temporaryCarIn, int temporaryCarOut, String time, Ticket monthFlow, String holiday, String weekend, long millis) {
            this.feeCarIn = feeCarIn;
            this.feeCarOut = feeCarOut;
            this.freeCarIn = freeCarIn;
            this.freeCarOut = freeCarOut;
            this.hoursCarIn = hoursCarIn;
            this.hoursCarOut = hoursCarOut;
            this.totalIn = totalIn;
            this.monthCarIn = monthCarIn;
            this.monthCarOut = monthCarOut;
            this.otherCarIn = otherCarIn;
            this.otherCarOut = otherCarOut;
            this.totalOut = totalOut;
            this.parkName = parkName;
            this.temporaryCarIn = temporaryCarIn;
            this.temporaryCarOut = temporaryCarOut;
            this.time = time;
            this.monthFlow = monthFlow;
            this.holiday = holiday;
            this.weekend = weekend;
            this.millis = millis;
        }

        /**
         * Takes the id from monthFlow's creation time, so monthFlow must be non-null here. Rows
         * that share one Ticket get the same id.
         */
        @Override
        public long getItemId() {
            return monthFlow.getCreatedAt();
        }

        /**
         * Goes through getMonthFlowRaw, which returns the same field as getMonthFlow.
         */
        @Override
        public Ticket getItemValue() {
            return getMonthFlowRaw();
        }

        public Ticket getMonthFlowRaw() {
            return monthFlow;
        }

        @Override
        public String toString() {
            return
                    "Item(" +
                            "feeCarIn=" + feeCarIn + ", " +
                            "feeCarOut=" + feeCarOut + ", " +
                            "freeCarIn=" + freeCarIn + ", " +
                            "freeCarOut=" + freeCarOut + ", " +
                            "hoursCarIn=" + hoursCarIn + ", " +
                            "hoursCarOut=" + hoursCarOut + ", " +
                            "totalIn=" + totalIn + ", " +
                            "monthCarIn=" + monthCarIn + ", " +
                            "monthCarOut=" + monthCarOut + ", " +
                            "otherCarIn=" + otherCarIn + ", " +
                            "otherCarOut=" + otherCarOut + ", " +
                            "totalOut=" + totalOut + ", " +
                            "parkName=" + parkName + ", " +
                            "temporaryCarIn=" + temporaryCarIn + ", " +
                            "temporaryCarOut=" + temporaryCarOut + ", " +
                            "time=" + time + ", " +
                            "monthFlow=" + monthFlow + ", " +
                            "holiday=" + holiday + ", " +
                            "weekend=" + weekend + ", " +
                            "millis=" + millis + ")";
        }

        /**
         * Starts as 31 * feeCarIn + feeCarOut and then folds in each further field in declaration
         * order, with nulls as 0. For example, feeCarIn 2 and feeCarOut 3 give 65 before freeCarIn
         * is added. The transient fields are included, so calling a setter changes the hash of a
         * row that is already in a hash-based set.
         */
        @Override
        public int hashCode() {
            int result = 31 * feeCarIn + feeCarOut;
            result = 31 * result + freeCarIn;
            result = 31 * result + freeCarOut;
            result = 31 * result + hoursCarIn;
            result = 31 * result + hoursCarOut;
            result = 31 * result + totalIn;
            result = 31 * result + monthCarIn;
            result = 31 * result + monthCarOut;
            result = 31 * result + otherCarIn;
            result = 31 * result + otherCarOut;
            result = 31 * result + totalOut;
            result = 31 * result + (parkName != null ? parkName.hashCode() : 0);
            result = 31 * result + temporaryCarIn;
            result = 31 * result + temporaryCarOut;
            result = 31 * result + (time != null ? time.hashCode() : 0);
            result = 31 * result + (monthFlow != null ? monthFlow.hashCode() : 0);
            result = 31 * result + (holiday != null ? holiday.hashCode() : 0);
            result = 31 * result + (weekend != null ? weekend.hashCode() : 0);
            // Folds the long the way Long.hashCode does, XOR-ing the high 32 bits into the low 32
            // bits. For example, millis 4294967297 (2^32 + 1) gives 2^32, which casts to 0.
            result = 31 * result + (int) (millis ^ (millis >>> 32));
            return result;
        }

        /**
         * Checks all twenty fields, including the transient ones, comparing the reference fields
         * through Intrinsics.areEqual. A factory-built row and a JSON row with the same time and
         * millis are equal only if every other field matches as well.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TrafficItem) {
                    TrafficItem item = (TrafficItem) other;
                    if (feeCarIn == item.feeCarIn
                            && feeCarOut == item.feeCarOut
                            && freeCarIn == item.freeCarIn
                            && freeCarOut == item.freeCarOut
                            && hoursCarIn == item.hoursCarIn
                            && hoursCarOut == item.hoursCarOut
                            && totalIn == item.totalIn
                            && monthCarIn == item.monthCarIn
                            && monthCarOut == item.monthCarOut
                            && otherCarIn == item.otherCarIn
                            && otherCarOut == item.otherCarOut
                            && totalOut == item.totalOut
                            && Intrinsics.areEqual(parkName, item.parkName)
                            && temporaryCarIn == item.temporaryCarIn
                            && temporaryCarOut == item.temporaryCarOut
                            && Intrinsics.areEqual(time, item.time)
                            && Intrinsics.areEqual(monthFlow, item.monthFlow)
                            && Intrinsics.areEqual(holiday, item.holiday)
                            && Intrinsics.areEqual(weekend, item.weekend)
                            && millis == item.millis) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }
    }
}
