/*
 * Declares the fleet-mode endpoints as a Retrofit interface. Each method posts a Params object as
 * the request body to its own path and returns an RxJava Observable of a DataResponse. The
 * @WithToken marker is on every method.
 */
package com.dortatec.iop.api.services.advanced;

import com.dortatec.iop.api.auth.WithToken;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.api.services.advanced.objects.PagedResult;

import rx.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FleetModeApi {

    /**
     * The list call returns its records inside a PagedResult of FleetRecord, while add and update
     * return only a String inside the DataResponse.
     */
    @WithToken
    @POST(value = "/iop/fleet_mode/list")
    Observable<DataResponse<PagedResult<FleetRecord>>> listFleetModes(@Body Params params);

    @WithToken
    @POST(value = "/iop/fleet_mode/add")
    Observable<DataResponse<String>> addFleetMode(@Body Params params);

    @WithToken
    @POST(value = "/iop/fleet_mode/update")
    Observable<DataResponse<String>> updateFleetMode(@Body Params params);


    /**
     * Unlike listFleetModes, the park channels come back as a plain ArrayList of FleetPark with no
     * paging wrapper.
     */
    @WithToken
    @POST(value = "/iop/fleet_mode/parks_channel")
    Observable<DataResponse<ArrayList<FleetPark>>> listParksChannels(@Body Params params);
}
