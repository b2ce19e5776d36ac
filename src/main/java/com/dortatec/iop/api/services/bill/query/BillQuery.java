package com.dortatec.iop.api.services.bill.query;

import b.d.b.i;

import com.dortatec.iop.api.core.PagedParkRequest;

/**
 * Request body for chargeList. The begin and end dates go into the same keys that the GET
 * endpoints use as query parameters.
 */
public final class BillQuery extends PagedParkRequest {

    public BillQuery() {
    }

    public BillQuery beginDate(String time) {
        // Rejects a null time before the key is set.
        i.b(time, "time");
        return with(this, "query_date_begin", time);
    }

    public BillQuery endDate(String time) {
        i.b(time, "time");
        return with(this, "query_date_end", time);
    }

}
