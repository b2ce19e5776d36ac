/*
 * Builds the body for queryFilteredParkRecords. Each method hands a fixed key, such as
 * query_date_begin or e_tag, and its value to the inherited with helper, then returns that
 * helper's result typed as a filter.
 */
package com.dortatec.iop.api.services.traffic.params;

import com.dortatec.iop.api.core.PagedParkRequest;

/**
 * 停车历史记录查询参数
 */
public final class ParkRecordFilter extends PagedParkRequest {

    public final ParkRecordFilter withFullVplNumber(String plateNumber) {
        return with(this, "full_vpl_number", plateNumber);
    }

    public final ParkRecordFilter withETag(String eTag) {
        return with(this, "e_tag", eTag);
    }

    public final ParkRecordFilter withParkType(ParkQueryType parkType) {
        return with(this, "query_type", parkType);
    }

    public final ParkRecordFilter withDateBegin(String time) {
        return with(this, "query_date_begin", time);
    }

    public final ParkRecordFilter withDateEnd(String time) {
        return with(this, "query_date_end", time);
    }
}
