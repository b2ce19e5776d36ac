/*
 * Provides generic setters for the paging and plate filters of any QueryRequest subclass, written
 * as static functions that take the request as their receiver. Each one writes a single key
 * through with and casts the result back to T, so chained calls keep the subtype, and a
 * TimeRangeRequest stays a TimeRangeRequest.
 */
package com.dortatec.iop.api.services.unhealthy.request;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.core.Params;

public final class QueryRequestKt {

    /**
     * 设置获取的页数
     *
     * @param page 页数
     * @return T
     */
    public static final <T extends QueryRequest> T setPage(T receiver, int page) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        // The page and page_count setters accept any int, since no range check is made here.
        return (T)receiver.with((Params)receiver, "page", page);
    }

    /**
     * 设置获取每页的车辆数
     *
     * @param pageCount 每页车辆数
     * @return T
     */
    public static final <T extends QueryRequest> T setPageCount(T receiver, int pageCount) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        return (T)receiver.with((Params)receiver, "page_count", pageCount);
    }

    /**
     * 设置车牌号
     *
     * @param plate 车牌号
     * @return T
     */
    public static final <T extends QueryRequest> T setPlate(T receiver, String plate) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(plate, "plate");
        // Uses the same vpl key that AddCarRequest.setPlate writes.
        return (T)receiver.with((Params)receiver, "vpl", plate);
    }
}
