/*
 * Holds one plate number with a duplicate flag and a validation message, all changed through
 * setters. The plate is checked non-null both at construction and in setPlate, while the message
 * may be null and the flag starts false.
 */
package com.dortatec.iop.manager.auth;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 车牌Item
 */
public final class PlateItem {
    /**
     * 是否与其他车牌重复
     */
    private boolean duplicate;
    /**
     * 验证信息
     */
    private String message;
    /**
     * 车牌号
     */
    private String plate;

    /**
     * Starts out not a duplicate, with no message, until a check result is set.
     */
    public PlateItem(@NotNull String plate) {
        Intrinsics.checkParameterIsNotNull(plate, "plate");
        this.plate = plate;
    }

    public final void setPlate(@NotNull String str) {
        // Same non-null rule as the constructor, so getPlate never returns null.
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.plate = str;
    }

    @NotNull
    public final String getPlate() {
        return this.plate;
    }

    public final void setDuplicate(boolean z) {
        this.duplicate = z;
    }

    public final boolean isDuplicate() {
        return this.duplicate;
    }

    public final void setMessage(@Nullable String str) {
        // Passing null clears a previously set message.
        this.message = str;
    }

    @Nullable
    public final String getMessage() {
        return this.message;
    }
}
