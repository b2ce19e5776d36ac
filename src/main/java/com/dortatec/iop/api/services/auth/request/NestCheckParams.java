/*
 * Builds the body for AuthApi.checkNestValid. The card number and plate string are stored
 * directly, while the nested period is wrapped in a NestingInfo and stored as serialized text.
 */
package com.dortatec.iop.api.services.auth.request;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.json.GsonHelper;

public final class NestCheckParams extends ParkRequest {

    public final NestCheckParams setCardNo(String card) {
        return with(this, "cardno", card);
    }

    public final NestCheckParams setVplNumbers(String plates) {
        Intrinsics.checkParameterIsNotNull(plates, "plates");
        return with(this, "vpl_number_list", plates);
    }

    public final NestCheckParams addNestingInfo(String depotId, String startTime, String endTime, String cardId) {
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");
        Intrinsics.checkParameterIsNotNull(cardId, "cardId");
        // Each call stores a value holding exactly one NestingInfo, inside a one-element list
        // serialized by GsonHelper, under the key nesting_info. depotId may be null.
        return with(this, "nesting_info", GsonHelper.INSTANCE.toJson(
                kotlin.collections.CollectionsKt.listOf(new NestingInfo(depotId, startTime, endTime, cardId))));
    }
}
