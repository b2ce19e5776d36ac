/*
 * Static helpers that store paging values under the "page" and "page_items" keys of a park request
 * and return the same request for chaining.
 */
package com.dortatec.iop.api.core;

public final class PagedParkRequestKt {

    static public final <T extends PagedParkRequest>
    T withPage(T receiver$0, int page) {
        receiver$0.with(receiver$0, "page", page);
        return receiver$0;
    }

    static public final <T extends PagedParkRequest>
    T withPageItems(T receiver$0, int page) {
        receiver$0.with(receiver$0, "page_items", page);
        return receiver$0;
    }
}
