package com.dortatec.iop.api.services.unhealthy.request;

import kotlin.jvm.internal.Intrinsics;

/**
 * 时间范围请求参数
 */
public final class TimeRangeRequest extends QueryRequest {

    /**
     * 设置开始时间
     *
     * @param time 时间
     * @return TimeRangeRequest
     */
    public final TimeRangeRequest setStartTime(String time) {
        // Times are passed through as strings with no format check, and nothing here checks that
        // the start comes before the end.
        Intrinsics.checkParameterIsNotNull(time, "time");
        return with(this, "start_time", time);
    }

    /**
     * 设置结束时间
     *
     * @param time 时间
     * @return TimeRangeRequest
     */
    public final TimeRangeRequest setEndTime(String time) {
        Intrinsics.checkParameterIsNotNull(time, "time");
        return with(this, "end_time", time);
    }
}
