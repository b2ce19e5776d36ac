/*
 * Builds the request body for AuthApi.addAuthNew as a chain of setters. Each setter stores one
 * value on the inherited ParkRequest under its server key through with, then returns the builder
 * typed as AuthAddParams. Username, card id, plates, tags and start time are checked for null,
 * while location, phone, address and memo accept null.
 */
package com.dortatec.iop.api.services.auth.request;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.core.ParkRequest;

import java.util.List;

public final class AuthAddParams extends ParkRequest {

    public final AuthAddParams setUsername(String username) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        return with(this, "username", username);
    }

    public final AuthAddParams setParkLocation(String location) {
        return with(this, "park_location", location);
    }

    public final AuthAddParams setCardId(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return with(this, "card_id", id);
    }

    public final AuthAddParams setCardAmount(int amount) {
        return with(this, "card_amount", amount);
    }

    public final AuthAddParams setVplNumbers(List<String> plates) {
        Intrinsics.checkParameterIsNotNull(plates, "plates");
        // Plates go out as one comma-joined string: ["A1", "B2"] becomes "A1,B2", and an empty
        // list becomes an empty string.
        return with(this, "vpl_number_list", TextUtils.join(",", plates));
    }

    public final AuthAddParams setSharePark(int sharePark) {
        return with(this, "share_park", sharePark);
    }

    public final AuthAddParams setPhone(String phone) {
        return with(this, "phone", phone);
    }

    public final AuthAddParams setAddress(String address) {
        return with(this, "address", address);
    }

    public final AuthAddParams setMemo(String memo) {
        return with(this, "memo", memo);
    }

    public final AuthAddParams setTags(String tags) {
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        return with(this, "tags", tags);
    }

    public final AuthAddParams setValidBeginTime(String startTime) {
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        return with(this, "validbtime", startTime);
    }
}
