/*
 * Order-list request that keeps the application-record filters and adds e_tag for listOrders.
 */
package com.dortatec.iop.api.services.mall.request;

/**
 * 获取售卡商城的订单列表
 * <p>
 * E-Tag 滚动分页使用的ETag
 */

public final class OrdersRequest extends ApplyRecordRequest {

    public final OrdersRequest setETag(final String eTag) {
        return with(this, "e_tag", eTag);
    }
}
