/*
 * Builds the Params for a park report. The constructor presets in_out to 1 and time_duration to
 * day. The filter methods add the park code and the start and end dates, each returning this so
 * calls can be chained.
 */
package com.dortatec.iop.api.services.park.query;

import com.dortatec.iop.api.core.Params;

import kotlin.jvm.internal.Intrinsics;

public final class ParkReportQuery extends Params {

    public ParkReportQuery() {
        with(this, "in_out", "1"); // 进出
        with(this, "time_duration", "day"); // 日统计
    }

    public final ParkReportQuery filterParkCode(String parkCode) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        // A null code is rejected before anything is stored under park_code_list.
        return with(this, "park_code_list", parkCode);
    }

    public final ParkReportQuery filterStartDate(String start) {
        Intrinsics.checkParameterIsNotNull(start, "start");
        // The dates are stored as given, with no format or range check between start and end.
        return with(this, "query_date_begin", start);
    }

    public final ParkReportQuery filterEndDate(String end) {
        Intrinsics.checkParameterIsNotNull(end, "end");
        return with(this, "query_date_end", end);
    }

}
