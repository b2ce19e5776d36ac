package com.dortatec.iop.api.services.auth.request;

import b.d.b.i;

import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.manager.auth.StringListEncoder;

import java.util.List;

/**
 * Builder for editAuthNew. Unlike AuthAddParams, every string setter here rejects null.
 */
public final class AuthEditParams extends ParkRequest {

    public final AuthEditParams setCardNo(String number) {
        i.b(number, "number");
        return with(this, "cardno", number);
    }

    public final AuthEditParams setParkLocation(String location) {
        i.b(location, "location");
        return with(this, "park_location", location);
    }

    public final AuthEditParams setUsername(String username) {
        i.b(username, "username");
        return with(this, "username", username);
    }

    public final AuthEditParams setPhone(String phone) {
        i.b(phone, "phone");
        return with(this, "phone", phone);
    }

    public final AuthEditParams setAddress(String address) {
        i.b(address, "address");
        return with(this, "address", address);
    }

    public final AuthEditParams setSharePark(int sharePark) {
        return with(this, "share_park", sharePark);
    }

    public final AuthEditParams setMemo(String memo) {
        i.b(memo, "memo");
        return with(this, "memo", memo);
    }

    public final AuthEditParams setTags(String tags) {
        i.b(tags, "tags");
        return with(this, "tags", tags);
    }

    public final AuthEditParams setValidBeginTime(String date) {
        i.b(date, "date");
        return with(this, "validbtime", date);
    }

    public final AuthEditParams setValidEndTime(String date) {
        i.b(date, "date");
        return with(this, "validetime", date);
    }

    /**
     * New plates are encoded through StringListEncoder instead of the comma join that
     * AuthAddParams uses.
     */
    public final AuthEditParams setNewVpl(List<String> plates) {
        i.b(plates, "plates");
        return with(this, "new_vpl", StringListEncoder.INSTANCE.toJson(plates));
    }
}
