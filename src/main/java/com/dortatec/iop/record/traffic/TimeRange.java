/*
 * An immutable pair of start and end time strings with value equality. equals and hashCode both
 * compare the two fields and accept nulls, so equal ranges behave as the same key in hash-based
 * maps and sets.
 */
package com.dortatec.iop.record.traffic;

import java.util.Objects;

public final class TimeRange {

    private final String startTime;
    private final String endTime;

    public TimeRange(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TimeRange) {
                final TimeRange range = (TimeRange) other;
                if (Objects.equals(this.startTime, range.startTime) && Objects.equals(this.endTime, range.endTime)) {
                    return true;
                }
                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String startTime = this.startTime;
        // The start hash is multiplied by 31 and the end hash is added; for example, a null start
        // and an end with hash 5 give 0 * 31 + 5 = 5.
        int result = (startTime != null ? startTime.hashCode() : 0) * 31;
        String endTime = this.endTime;
        return result + (endTime != null ? endTime.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TimeEvent(startTime=" + this.startTime + ", endTime=" + this.endTime + ")";
    }
}
