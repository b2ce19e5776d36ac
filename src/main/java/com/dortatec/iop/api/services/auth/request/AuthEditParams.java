/*
 * Builds the request body for AuthApi.editAuthNew from chained setters, each storing one value on
 * the inherited ParkRequest through with. Unlike in AuthAddParams, every string and list setter
 * here rejects null, so an optional field should be left unset rather than set to null. The record
 * being edited is named by cardno, and the period keys validbtime and validetime match those used
 * by NestingInfo.
 */
package com.dortatec.iop.api.services.auth.request;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.manager.auth.StringListEncoder;

import java.util.List;

public final class AuthEditParams extends ParkRequest {

    public final AuthEditParams setCardNo(String number) {
        Intrinsics.checkParameterIsNotNull(number, "number");
        return with(this, "cardno", number);
    }

    public final AuthEditParams setParkLocation(String location) {
        Intrinsics.checkParameterIsNotNull(location, "location");
        return with(this, "park_location", location);
    }

    public final AuthEditParams setUsername(String username) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        return with(this, "username", username);
    }

    public final AuthEditParams setPhone(String phone) {
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        return with(this, "phone", phone);
    }

    public final AuthEditParams setAddress(String address) {
        Intrinsics.checkParameterIsNotNull(address, "address");
        return with(this, "address", address);
    }

    public final AuthEditParams setSharePark(int sharePark) {
        return with(this, "share_park", sharePark);
    }

    public final AuthEditParams setMemo(String memo) {
        Intrinsics.checkParameterIsNotNull(memo, "memo");
        return with(this, "memo", memo);
    }

    public final AuthEditParams setTags(String tags) {
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        return with(this, "tags", tags);
    }

    public final AuthEditParams setValidBeginTime(String date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        return with(this, "validbtime", date);
    }

    public final AuthEditParams setValidEndTime(String date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        return with(this, "validetime", date);
    }

    public final AuthEditParams setNewVpl(List<String> plates) {
        Intrinsics.checkParameterIsNotNull(plates, "plates");
        // New plates are encoded with StringListEncoder rather than comma-joined as in
        // AuthAddParams.setVplNumbers. The two builders therefore send plate lists in different
        // formats and under different keys.
        return with(this, "new_vpl", StringListEncoder.INSTANCE.toJson(plates));
    }
}
