/*
 * Turns a park record's duration into display text through a shared days-unit formatter. A
 * non-zero stored duration is formatted as it is. A zero duration is worked out from the entry
 * time up to now, but only for records still inside that have a usable entry time; every other
 * zero case shows a dash.
 */
package com.dortatec.iop.record.traffic;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.support.util.DateUtils;

import java.util.Date;

public final class ParkTimeFormatter {

    public static final ParkTimeFormatter INSTANCE = new ParkTimeFormatter();

    private ParkTimeFormatter() {
    }

    public final String formatDuration(ParkRecord record) {
        return calculateDuration(record.getParkingDuration(), record.getStatus(), record.getInTime());
    }

    private final String calculateDuration(int duration, ParkRecord.ParkRecordStatus status, String inTime) {
        // Zero means there is no stored duration; for example, a duration of 3600 skips this block
        // and is formatted directly.
        if (duration == 0) {
            if (status == ParkRecord.ParkRecordStatus.IN) {
                if (!(null == inTime || inTime.length() == 0)) {
                    if (!"0".equals(inTime)) {
                        // 仍在场内：按入场时间计算至今已停的秒数
                        long nowTime = System.currentTimeMillis();
                        long inTimeInt = 0;
                        Date d = DateUtils.INSTANCE.getDateTimeFormatter().parseDate(inTime);
                        if (d != null) {
                            inTimeInt = d.getTime();
                        }
                        // Elapsed milliseconds become whole seconds; for example, 5,400,000 ms
                        // gives 5400, which is cast to int for the formatter.
                        return DateUtils.INSTANCE.getDaysUnit().format((int) ((nowTime - inTimeInt) / 1000));
                    }
                }
            }
            return "-";
        }
        return DateUtils.INSTANCE.getDaysUnit().format(duration);
    }
}
