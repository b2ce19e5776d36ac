/*
 * Immutable value carrying one nested authorization period. When serialized with Gson, its
 * @SerializedName keys give the wire names depot_id, validbtime, validetime and card_id. It has no
 * getters, so its values are read only through serialization.
 */
package com.dortatec.iop.api.services.auth.request;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class NestingInfo {
    @SerializedName("depot_id")
    private final String depotId;
    @SerializedName("validbtime")
    private final String validBeginTime;
    @SerializedName("validetime")
    private final String validEndTime;
    @SerializedName("card_id")
    private final String cardId;

    /**
     * Start time, end time and card id must be non-null, while depotId may be null.
     */
    public NestingInfo(String depotId, String startTime, String endTime, String cardId) {
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");
        Intrinsics.checkParameterIsNotNull(cardId, "cardId");
        this.depotId = depotId;
        this.validBeginTime = startTime;
        this.validEndTime = endTime;
        this.cardId = cardId;
    }
}
