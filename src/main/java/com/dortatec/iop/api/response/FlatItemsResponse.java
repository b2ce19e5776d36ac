/*
 * Response whose items are read from the nested data.items JSON path, so callers skip the data
 * wrapper.
 */
package com.dortatec.iop.api.response;

import java.util.List;

/**
 * 自动扁平化的列表数据. items为实际的列表数据。
 */
public class FlatItemsResponse<T> extends Response {

    @org.itishka.gsonflatten.Flatten("data::items")
    private List<T> list;

    public final List<T> getItems() {
        return this.list;
    }

    protected FlatItemsResponse() {
        super(0, null);
    }
}
