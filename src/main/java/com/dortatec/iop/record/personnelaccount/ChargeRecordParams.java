/*
 * Immutable holder for a park code and start and end times, all strings, set once by the
 * constructor and read through getters.
 */
package com.dortatec.iop.record.personnelaccount;

public final class ChargeRecordParams {
    public ChargeRecordParams(String parkCode, String startTime, String endTime) {
        this.parkCode = parkCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    private final String parkCode;
    private final String startTime;
    private final String endTime;

    public final String getParkCode() {
        return parkCode;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final String getEndTime() {
        return endTime;
    }
}
