/*
 * Lists the review states of a card application, each with the int sent to the server and a
 * display text.
 */
package com.dortatec.iop.api.services.mall.objects;

import com.dortatec.iop.api.json.ValueEnum;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iopcommon.R;

public enum ApplyStatus implements ValueEnum {
    /**
     * getString2 runs once per constant when the enum class first initializes, so getText returns
     * that stored string without looking it up again.
     */
    NO_APPROVAL(0, AndroidExtensionsKt.getString2(R.string.wait_review)),
    APPROVED(1, AndroidExtensionsKt.getString2(R.string.approved)),
    BE_REJECTED(2, AndroidExtensionsKt.getString2(R.string.be_rejected)),
    EXPIRED(3, AndroidExtensionsKt.getString2(R.string.expired));

    private final int value;

    private final String text;

    ApplyStatus(final int value, final String text) {
        this.value = value;
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    @Override
    public int getValue() {
        return value;
    }
}
