/*
 * Singleton implementation of ParkChannelApi. It rejects null reference arguments with Kotlin's
 * Intrinsics checks and then forwards each call unchanged to a delegate that ApiFactory builds.
 * The delegate is created once, in the private constructor, when INSTANCE is initialised, so every
 * call shares that one delegate.
 */
package com.dortatec.iop.api.services.advanced.request;

import com.dortatec.iop.api.core.ApiFactory;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.core.QueryParam;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ParkRequests implements ParkChannelApi {

    public static final ParkRequests INSTANCE = new ParkRequests();

    /**
     * Receives every forwarded call. It is built by ApiFactory.instance from the ParkChannelApi
     * interface.
     */
    private final ParkChannelApi api;

    private ParkRequests() {
        api = ApiFactory.instance.create(ParkChannelApi.class);
    }

    @Override
    public Params queryParkPage(@QueryParam("page") int page, @QueryParam("limit") int limit,
                                @QueryParam("park_codes") String parkCodeList) {
        // Throws IllegalArgumentException before delegating if the value is null. The name
        // reported in the error is the query key park_codes, not the Java parameter name.
        Intrinsics.checkParameterIsNotNull(parkCodeList, "park_codes");
        return api.queryParkPage(page, limit, parkCodeList);
    }

    @Override
    public Params queryByChannel(@QueryParam("park_channel") String parkChannel) {
        Intrinsics.checkParameterIsNotNull(parkChannel, "parkChannel");
        return api.queryByChannel(parkChannel);
    }

    @Override
    public Params updateStatus(@QueryParam("id") String id, @QueryParam("status") int status) {
        // Only id is checked, because status is a primitive and cannot be null.
        Intrinsics.checkParameterIsNotNull(id, "id");
        return api.updateStatus(id, status);
    }

    @Override
    public Params bindChannels(@QueryParam("park_code") String parkCode,
                               @QueryParam("in_channel") List<String> inChannelList,
                               @QueryParam("out_channel") List<String> outChannelList) {
        // The three references are checked in order, so the first null one is the one reported,
        // under the names parkCode, inChannel and outChannel. Only the list references are
        // checked; the elements inside the lists are not.
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(inChannelList, "inChannel");
        Intrinsics.checkParameterIsNotNull(outChannelList, "outChannel");
        return api.bindChannels(parkCode, inChannelList, outChannelList);
    }
}
