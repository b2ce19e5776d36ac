package com.dortatec.iop.api.services.advanced.request;

import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.core.QueryParam;

import java.util.List;

/**
 * Each QueryParam name becomes the request key, so these names must match what the server expects.
 */
public interface ParkChannelApi {
    public Params queryParkPage(@QueryParam(name = "page") int page,
                                @QueryParam(name = "limit") int limit,
                                @QueryParam(name = "park_codes") String parkCodeList);

    /**
     * @param parkChannel 出入口通道编号
     */
    public Params queryByChannel(@QueryParam(name = "park_channel") String parkChannel);

    public Params updateStatus(@QueryParam(name = "id") String id,
                               @QueryParam(name = "status") int status);

    /**
     * Both channel lists go under their own keys; how a list is encoded is up to Params.
     */
    public Params bindChannels(@QueryParam(name = "park_code") String parkCode,
                               @QueryParam(name = "in_channel") List<String> inChannelList,
                               @QueryParam(name = "out_channel") List<String> outChannelList);
}
