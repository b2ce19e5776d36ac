/*
 * Holds one flagged-car parking record from the records endpoint and exposes it to a recycler list
 * as a TextItem. The raw in_time string is reformatted lazily into the Chinese date format and
 * cached in formattedInTime. getItemId parses that formatted text back into epoch milliseconds and
 * caches the result in timeMillis, so both caches depend on getFormattedInTime.
 */
package com.dortatec.iop.api.services.unhealthy.objects;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.support.util.DateUtils;
import com.dortatec.iop.widgets.recycler.TextItem;

import java.util.Date;

/**
 * 异常车辆记录
 */
public final class UnhealthyRecord implements TextItem {

    @SerializedName("id")
    private String id;

    @SerializedName("calc_charge")
    private int calcCharge;

    @SerializedName("in_time")
    private String inTime;

    /**
     * This is a cache filled by getItemId, where 0 means not yet computed. A missing or
     * unparseable time also yields 0, so such records retry the parse on every call.
     */
    private long timeMillis;

    /**
     * This is a cache filled by getFormattedInTime, and it stays null while inTime is null or
     * empty.
     */
    private String formattedInTime;

    @SerializedName("park_code")
    private String parkCode;

    @SerializedName("parking_charge")
    private int parkingCharge;

    @SerializedName("parking_duration")
    private String parkingDuration;

    @SerializedName("status")
    private ParkRecord.ParkRecordStatus status;

    @SerializedName("vpl_number")
    private String vplNumber;

    @SerializedName("vpl_type")
    private String vplType;

    public final String getId() {
        return this.id;
    }

    public final int getCalcCharge() {
        return this.calcCharge;
    }

    public final String getInTime() {
        return this.inTime;
    }

    public final String getParkCode() {
        return this.parkCode;
    }

    public final int getParkingCharge() {
        return this.parkingCharge;
    }

    public final String getParkingDuration() {
        return this.parkingDuration;
    }

    public final ParkRecord.ParkRecordStatus getStatus() {
        return this.status;
    }

    public final String getVplNumber() {
        return this.vplNumber;
    }

    public final String getVplType() {
        return this.vplType;
    }

    @Override
    public long getItemId() {
        // Parses the formatted text rather than the raw inTime, using the same Chinese formatter
        // that produced it; a null date gives 0, so every record without a usable time returns the
        // item id 0.
        if (this.timeMillis == 0L) {
            Date date = DateUtils.INSTANCE.getCnDateFormatter().parseDate(this.getFormattedInTime());
            this.timeMillis = date != null ? date.getTime() : 0L;
        }

        return this.timeMillis;
    }

    public String getFormattedInTime() {
        if (this.formattedInTime == null) {
            CharSequence inTime = (CharSequence)this.inTime;
            boolean empty = false;
            // Null and empty both skip the reformat and leave the cache null, so the check repeats
            // on each call.
            if (inTime == null || inTime.length() == 0) {
                empty = true;
            }

            if (!empty) {
                DateUtils dateUtils = DateUtils.INSTANCE;
                // Converts from the dateTimeFormatter layout to the cnDateFormatter layout; if
                // reformat returns null, the cache stays null and the conversion is tried again
                // next time.
                this.formattedInTime = dateUtils.reformat(this.inTime, dateUtils.getDateTimeFormatter(), DateUtils.INSTANCE.getCnDateFormatter());
            }
        }

        return this.formattedInTime;
    }

    @Override
    public String getItemValue() {
        return this.getFormattedInTime();
    }
}
