/*
 * Builds the body for queryParkRecords, presetting query_type to ALL, page_items to 1 and
 * show_valid_time to 1, then optionally narrowing by record id or full plate.
 */
package com.dortatec.iop.api.services.traffic.params;

import com.dortatec.iop.api.core.ParkRequest;

public final class ParkRecordQuery extends ParkRequest {

    public ParkRecordQuery() {
        with(this, "query_type", ParkQueryType.ALL);
        with(this, "page_items", 1);
        with(this, "show_valid_time", 1);
    }

    public final ParkRecordQuery withRecordId(String recordId) {
        return with(this, "id", recordId);
    }

    public final ParkRecordQuery withFullVplNumber(String number) {
        return with(this, "full_vpl_number", number);
    }
}
