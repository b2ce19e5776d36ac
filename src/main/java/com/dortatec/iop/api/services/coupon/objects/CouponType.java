/*
 * Lists coupon types, each with a display name, a wire number and a display colour; ALL is a
 * choice with neither number nor colour.
 */
package com.dortatec.iop.api.services.coupon.objects;

import android.graphics.Color;

import com.dortatec.iop.api.json.ValueEnum;

public enum CouponType implements ValueEnum { // 优惠券类型
    ALL("全部类型", null,  null),

    HOUR("时长券", 0, Color.parseColor("#A1D74D")),
    MONEY("金额券", 1, Color.parseColor("#FCD947")),
    TIMES("次数券", 2, Color.parseColor("#4EC5EB")),
    TIME("时段券", 3, Color.parseColor("#53CE7A")),
    DISCOUNT("折扣券", 4, Color.parseColor("#1194E0"));

    private final String typeName;

    private final Integer typeValue;

    private final Integer color;

    private final int value;

    CouponType(final String typeName, final Integer typeValue, final Integer color) {
        this.typeName = typeName;
        this.typeValue = typeValue;
        this.color = color;
        // ValueEnum needs a primitive int, so ALL, whose typeValue is null, reports -1 from
        // getValue while getTypeValue returns null.
        this.value = typeValue != null ? typeValue : -1;
    }

    public final String getTypeName() {
        return typeName;
    }

    public final Integer getTypeValue() {
        return typeValue;
    }

    public final Integer getColor() {
        return color;
    }

    @Override
    public String toString() {
        // Anything that prints a constant shows its display name, not the enum constant name.
        return typeName;
    }

    @Override
    public int getValue() {
        return value;
    }
}
