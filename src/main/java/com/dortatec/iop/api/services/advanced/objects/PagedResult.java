/*
 * Holds one page of records, which Gson fills from the JSON "records" key.
 */
package com.dortatec.iop.api.services.advanced.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagedResult<T> {

    @SerializedName("records")
    private List<T> records;

    public final List<T> getRecords() {
        return this.records;
    }

}
