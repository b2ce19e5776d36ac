/*
 * Request body for saving the park order: setParkOrder joins the list with commas, so ["a","b"] is
 * sent as park_order "a,b".
 */
package com.dortatec.iop.api.services.park.params;

import android.text.TextUtils;

import com.dortatec.iop.api.core.Params;

import java.util.List;

public final class ParkOrderRequest extends Params {

    public final ParkOrderRequest setParkOrder(final List<String> sortedList) {
        return with(this, "park_order", TextUtils.join(",", sortedList));
    }
}
