/*
 * Declares park-channel requests whose arguments carry @QueryParam names, and each method returns
 * a Params object. ParkRequests implements this interface by null-checking the arguments and
 * forwarding each call to an instance that ApiFactory creates from this same interface.
 */
package com.dortatec.iop.api.services.advanced.request;

import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.core.QueryParam;

import java.util.List;

public interface ParkChannelApi {
    public Params queryParkPage(@QueryParam("page") int page,
                                @QueryParam("limit") int limit,
                                @QueryParam("park_codes") String parkCodeList);

    /**
     * @param parkChannel 出入口通道编号
     */
    public Params queryByChannel(@QueryParam("park_channel") String parkChannel);

    /**
     * The id is a String and the status is a primitive int, so only the id can ever be null.
     */
    public Params updateStatus(@QueryParam("id") String id,
                               @QueryParam("status") int status);

    /**
     * The entry and exit channels are separate lists, sent under the keys in_channel and
     * out_channel.
     */
    public Params bindChannels(@QueryParam("park_code") String parkCode,
                               @QueryParam("in_channel") List<String> inChannelList,
                               @QueryParam("out_channel") List<String> outChannelList);
}
