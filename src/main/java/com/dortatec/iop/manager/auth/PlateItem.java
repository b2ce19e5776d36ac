package com.dortatec.iop.manager.auth;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 车牌Item
 */
public final class PlateItem {
    /**
     * 是否验证通过
     */
    private boolean valid;
    /**
     * 验证信息
     */
    private String message;
    /**
     * 车牌号
     */
    private String plate;

    /**
     * Starts out not valid, with no message, until a check result is set.
     */
    public PlateItem(@NotNull String plate) {
        Intrinsics.checkParameterIsNotNull(plate, "plate");
        this.plate = plate;
    }

    public final void setPlate(@NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.plate = str;
    }

    @NotNull
    public final String getPlate() {
        return this.plate;
    }

    public final void setValid(boolean z) {
        this.valid = z;
    }

    public final boolean isValid() {
        return this.valid;
    }

    /**
     * Null clears the validation message.
     */
    public final void setMessage(@Nullable String str) {
        this.message = str;
    }

    @Nullable
    public final String getMessage() {
        return this.message;
    }
}
