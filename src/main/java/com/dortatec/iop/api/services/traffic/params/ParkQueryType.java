/*
 * Lists the query_type codes a parking-record request can send, each with an explicit int value.
 * No constant uses the value 4. ParkRecordQuery defaults to ALL.
 */
package com.dortatec.iop.api.services.traffic.params;

import com.dortatec.iop.api.json.ValueEnum;

public enum ParkQueryType implements ValueEnum {
    /**
     * 全部
     */
    ALL(0),
    /**
     * 在场车辆
     */
    IN_PARK(1),
    /**
     * 离场车辆
     */
    OUT_PARK(2),
    /**
     * 全部车辆异常信息
     */
    ALL_ABNORMAL(3),
    /**
     * 有出无入车辆
     */
    ONLY_OUT(5),
    /**
     * 长时间停留
     */
    STAY_LONGTIME(6),
    /**
     * 免费车
     */
    FREE(7),
    /**
     * 异常
     */
    ABNORMAL(8);

    private final int value;

    ParkQueryType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
