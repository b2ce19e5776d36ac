/*
 * Enumerates coupon categories, each with a display name and an optional numeric type; ALL has no
 * type.
 */
package com.dortatec.iop.api.services.coupon.objects;

import com.dortatec.iop.api.json.ValueEnum;

public enum CouponCategory implements ValueEnum {
    /** 全部 */
    ALL("全部类别", null),
    /** 自定义 */
    CUSTOM("自定义", 1),
    /** 预定义 */
    PREDEFINE("预定义", 2);

    private final int value;
    private final String typeName;
    private final Integer typeValue;

    CouponCategory(String typeName, Integer typeValue) {
        this.typeName = typeName;
        this.typeValue = typeValue;
        Integer currentTypeValue = this.typeValue;
        // ALL has a null typeValue, so its value becomes -1, while CUSTOM and PREDEFINE keep 1 and
        // 2.
        this.value = currentTypeValue != null ? currentTypeValue.intValue() : -1;
    }

    public final String getTypeName() {
        return typeName;
    }

    public final Integer getTypeValue() {
        return typeValue;
    }

    /**
     * String conversion yields the display name rather than the constant name such as CUSTOM.
     */
    public String toString() {
        return typeName;
    }

    public int getValue() {
        return value;
    }
}
