/*
 * Wraps a JSON object whose only list is under "items"; getItems returns that list as it was read.
 */
package com.dortatec.iop.api.response;

import java.util.List;

/**
 * 只有items节点，且没有其他节点包含列表数据的Response（简化用）
 */
public class ItemList<T> {

    @com.google.gson.annotations.SerializedName("items")
    private List<T> items;

    public final List<T> getItems() {
        return this.items;
    }
}
