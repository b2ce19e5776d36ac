/*
 * Builds the paged park request for the keeper charge list. beginDate and endDate store non-null
 * dates under query_date_begin and query_date_end through the inherited with helper, and each
 * returns the query so calls can be chained.
 */
package com.dortatec.iop.api.services.bill.query;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.core.PagedParkRequest;

public final class BillQuery extends PagedParkRequest {

    public BillQuery() {
    }

    public BillQuery beginDate(String time) {
        Intrinsics.checkParameterIsNotNull(time, "time");
        return with(this, "query_date_begin", time);
    }

    public BillQuery endDate(String time) {
        Intrinsics.checkParameterIsNotNull(time, "time");
        return with(this, "query_date_end", time);
    }

}
