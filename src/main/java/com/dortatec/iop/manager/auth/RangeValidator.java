/*
 * Checks whether text is an integer inside an inclusive range, returning true when it is not. Both
 * validate and validateRange compute the result through Companion.isInvalid and then pass a flag
 * to the optional listener. The lower bound is fixed at construction; the upper bound can be
 * changed later with setMaxValue. The no-argument constructor gives the bounds 1 and 10000.
 */
package com.dortatec.iop.manager.auth;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import kotlin.Unit;

import com.dortatec.iop.support.AndroidExtensionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 范围验证器
 */
public final class RangeValidator {

    public static final Companion Companion = new Companion(null);
    private kotlin.jvm.functions.Function1<? super Boolean, Unit> listener;
    private final int minValue;
    private int maxValue;

    public RangeValidator() {
        // Mask 3 sets both bits, so the passed zeros are replaced by the defaults 1 and 10000.
        this(0, 0, 3, null);
    }

    public RangeValidator(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public RangeValidator(int i, int i2, int i3, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 1 selects the default minimum and bit 2 the default maximum.
        this((i3 & 1) != 0 ? 1 : i, (i3 & 2) != 0 ? 10000 : i2);
    }

    public final void setListener(@Nullable kotlin.jvm.functions.Function1<? super Boolean, Unit> b_2) {
        this.listener = b_2;
    }

    public final void setMaxValue(int value) {
        this.maxValue = value;
    }

    public final boolean validate(@NotNull CharSequence s, boolean allowEmpty) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        boolean isInvalid = Companion.isInvalid(s, this.minValue, this.maxValue);
        kotlin.jvm.functions.Function1<? super Boolean, Unit> listener = this.listener;
        if (listener != null) {
            // With allowEmpty and empty text the listener is told false, so no error is shown, yet
            // the method still returns true because empty text counts as invalid.
            Unit result = listener.invoke(Boolean.valueOf((!allowEmpty || !TextUtils.isEmpty(s)) && isInvalid));
        }
        return isInvalid;
    }

    /**
     * Bit 2 and bit 4 of the mask substitute this instance's own minimum and maximum for the
     * passed bounds.
     */
    public static boolean validateRange$default(RangeValidator rangeValidator, CharSequence charSequence, int i, int i2, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            i = rangeValidator.minValue;
        }
        if ((i3 & 4) != 0) {
            i2 = rangeValidator.maxValue;
        }
        return rangeValidator.validateRange(charSequence, i, i2);
    }

    public final boolean validateRange(@NotNull CharSequence s, int minValue, int maxValue) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        boolean isInvalid = Companion.isInvalid(s, minValue, maxValue);
        kotlin.jvm.functions.Function1<? super Boolean, Unit> listener = this.listener;
        if (listener != null) {
            // Unlike validate, the listener here gets the raw result, so empty text is always
            // reported as invalid.
            Unit result = (Unit) listener.invoke(Boolean.valueOf(isInvalid));
        }
        return isInvalid;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isInvalid(@NotNull CharSequence s, int minValue, int maxValue) {
            Intrinsics.checkParameterIsNotNull(s, "s");
            boolean invalid = true;
            // Empty text is invalid regardless of the bounds.
            if (TextUtils.isEmpty(s)) {
                return true;
            }
            int value = AndroidExtensionsKt.toIntOrZero(s.toString());
            // Both ends are inclusive; with bounds 1 and 10000, "500" and "10000" pass, while "0"
            // fails.
            if (value >= minValue && value <= maxValue) {
                invalid = false;
            }
            return invalid;
        }
    }
}
