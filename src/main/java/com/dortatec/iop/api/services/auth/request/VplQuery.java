/*
 * Adds paging and a vpl_number filter to a ParkRequest, storing page, page_items and vpl_number
 * through the inherited with helper and returning a VplQuery for chaining.
 */
package com.dortatec.iop.api.services.auth.request;

import com.dortatec.iop.api.core.ParkRequest;

import org.jetbrains.annotations.NotNull;

public final class VplQuery extends ParkRequest {

    public VplQuery() {
        super();
    }

    public VplQuery setPage(int page) {
        return with(this, "page", page);
    }

    public VplQuery setPageItems(int pageItems) {
        return with(this, "page_items", pageItems);
    }

    public VplQuery setVplNumber(@NotNull String number) {
        return with(this, "vpl_number", number);
    }

}
