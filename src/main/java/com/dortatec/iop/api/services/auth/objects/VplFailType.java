/*
 * Lists the failure codes used by AuthFailure and VplCheckResult. Each pairs the numeric code
 * returned by getValue with an Android string resource id for its message.
 */
package com.dortatec.iop.api.services.auth.objects;

import com.dortatec.iop.api.json.ValueEnum;
import com.dortatec.iopcommon.R;

public enum VplFailType implements ValueEnum {
    /**
     * Codes run from 1 to 3.
     */
    TIME_OVERLAP(1, R.string.error_vpl_overlay_time),
    CARD_TYPE_DIFFERENT(2, R.string.error_vpl_card_different),
    END_TIME_EXPIRED(3, R.string.error_vpl_expired),;

    private final int value;
    private final int msgResId;

    VplFailType(int value, int msgResId) {
        this.value = value;
        this.msgResId = msgResId;
    }

    public int getMsgResId() {
        return this.msgResId;
    }

    @Override
    public int getValue() {
        return this.value;
    }

}
