/*
 * Builds the request parameters for authorization calls on top of Params. The constructor can seed
 * depot_id from the park. Every other method passes one key and value to the inherited with helper
 * and returns an AuthQuery, so calls chain. Keys such as validbtime and validetime match the ones
 * AuthRecord2 reads back.
 */
package com.dortatec.iop.api.services.auth.request;

import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.api.services.park.objects.ParkInfo.NestingPark;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class AuthQuery extends Params {

    public AuthQuery(@Nullable ParkInfo parkInfo) {
        // A null parkInfo and a null nesting-park list both leave the query without depot_id.
        List<NestingPark> nestingParks = (parkInfo != null) ? parkInfo.getNestingParks() : null;
        // depot_id is only set when the park has at least one nesting park
        if (nestingParks != null && !nestingParks.isEmpty()) {
            // Only the first nesting park's depot id is used; any further nesting parks are
            // ignored.
            put("depot_id", nestingParks.get(0).getDepotId());
        }
    }

    public AuthQuery filterAuthId(@NotNull String authId) {
        return with(this, "auth_id", authId);
    }

    public AuthQuery filterAuthType(@NotNull String authType) {
        return with(this, "auth_type", authType);
    }

    public AuthQuery filterParkCode(@NotNull String parkCode) {
        return with(this, "park_code", parkCode);
    }

    public AuthQuery setValidBeginTime(@NotNull String startDate) {
        return with(this, "validbtime", startDate);
    }

    public AuthQuery setValidEndTime(@NotNull String endDate) {
        return with(this, "validetime", endDate);
    }

    public AuthQuery setRecharge(int recharge) {
        return with(this, "recharge", recharge);
    }

    /**
     * The nullable setters pass their value, null included, straight to with.
     */
    public AuthQuery setSharePark(@Nullable Integer isSharePark) {
        return with(this, "share_park", isSharePark);
    }

    public AuthQuery setParkLocation(@Nullable String parkPath) {
        return with(this, "park_location", parkPath);
    }

    public AuthQuery setTags(@Nullable List<String> tags) {
        return with(this, "tags", tags);
    }

    public AuthQuery setInArea(@Nullable List<String> areas) {
        return with(this, "in_area", areas);
    }

    public AuthQuery setOutArea(@Nullable List<String> areas) {
        return with(this, "out_area", areas);
    }

    public AuthQuery setCapAmount(@Nullable Integer capAmount) {
        return with(this, "cap_amount", capAmount);
    }

    public AuthQuery setCapCycle(@Nullable Integer capCycle) {
        return with(this, "cap_cycle", capCycle);
    }

    public AuthQuery setCapRule(@Nullable Integer capRule) {
        return with(this, "cap_rule", capRule);
    }

    /**
     * Like recharge, discount takes a primitive int, so it can never pass null, unlike the
     * nullable cap setters.
     */
    public AuthQuery setDiscount(int discount) {
        return with(this, "discount", discount);
    }

}
