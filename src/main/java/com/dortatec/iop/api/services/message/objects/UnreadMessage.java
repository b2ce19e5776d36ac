/*
 * Holds unread-message counts that Gson fills from the JSON keys named in @SerializedName: a total
 * plus separate counts for the parking mall, weekly reports and daily reports, with getters only
 * and 0 for any key absent from the JSON.
 */
package com.dortatec.iop.api.services.message.objects;

import com.google.gson.annotations.SerializedName;

/**
 * 未读消息数量
 */
public final class UnreadMessage {

    // 未读消息总数
    @SerializedName("count")
    private int count;

    @SerializedName("parking_mall_count")
    private int parkingMallCount;

    @SerializedName("weekly_report_count")
    private int weeklyReportCount;

    @SerializedName("daily_report_count")
    private int dailyReportCount;

    public final int getCount() {
        return count;
    }

    public final int getParkingMallCount() {
        return parkingMallCount;
    }

    public final int getWeeklyReportCount() {
        return weeklyReportCount;
    }

    public final int getDailyReportCount() {
        return dailyReportCount;
    }
}
