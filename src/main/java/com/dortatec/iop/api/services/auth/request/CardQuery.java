/*
 * Collects card request parameters on Params: the card number under cardno, the amount under
 * card_amount and the park code under park_code, with each setter returning a CardQuery for
 * chaining.
 */
package com.dortatec.iop.api.services.auth.request;

import com.dortatec.iop.api.core.Params;

import org.jetbrains.annotations.NotNull;

public final class CardQuery extends Params {

    public CardQuery() {
        super();
    }

    public CardQuery setCardNo(@NotNull String number) {
        return with(this, "cardno", number);
    }

    public CardQuery setCardAmount(int amount) {
        return with(this, "card_amount", amount);
    }

    public CardQuery setParkCode(@NotNull String parkCode) {
        return with(this, "park_code", parkCode);
    }

}
