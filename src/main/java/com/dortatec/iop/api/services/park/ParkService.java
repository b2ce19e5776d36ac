/*
 * Retrofit interface for parking-lot calls: changing a lot's settings, reading its capability
 * info, reading its space counts, and saving the user's park order. Three are token-authenticated
 * POSTs that carry request objects as bodies and return either a bare Response or a DataResponse
 * wrapping the parsed object.
 */
package com.dortatec.iop.api.services.park;

import com.dortatec.iop.api.auth.WithToken;
import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.park.params.ParkModifyRequest;
import com.dortatec.iop.api.services.park.params.ParkOrderRequest;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.api.services.park.objects.ParkSpace;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 停车场接口服务
 */
public interface ParkService {

    @WithToken
    @POST("/iop/empark_modify")
    Observable<Response> modifyPark(@Body final ParkModifyRequest params);

    @GET("/iop/park_info")
    Observable<DataResponse<ParkInfo>> getParkInfo(@Query("park_code") String code);

    @WithToken
    @POST("/iop/park/space_statement")
    Observable<DataResponse<ParkSpace>> getSpaceStatement(@Body ParkRequest request);

    @WithToken
    @POST("/iop/setting/parks_order")
    Observable<Response> reorderParks(@Body ParkOrderRequest params);
}
