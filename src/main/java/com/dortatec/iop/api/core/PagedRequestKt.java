/*
 * Paging helpers for the plain paged request type, writing "page" and "page_items" and returning
 * the receiver so calls can be chained.
 */
package com.dortatec.iop.api.core;

public final class PagedRequestKt {

    static public final <T extends PagedRequest>
    T withPage(T receiver$0, int page) {
        receiver$0.with(receiver$0, "page", page);
        return receiver$0;
    }

    static public final <T extends PagedRequest>
    T withPageItems(T receiver$0, int page) {
        receiver$0.with(receiver$0, "page_items", page);
        return receiver$0;
    }
}
