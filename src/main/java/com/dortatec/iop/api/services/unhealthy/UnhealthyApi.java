/*
 * Declares the Retrofit endpoints for managing flagged cars: adding and removing a flagged car,
 * and paging through records, the flagged-car list and the suspicious-car list. Every call is a
 * POST with a request object as its JSON body and carries the @WithToken marker. Each call returns
 * an RxJava Observable, so nothing is sent until it is subscribed.
 */
package com.dortatec.iop.api.services.unhealthy;

import com.dortatec.iop.api.auth.WithToken;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyRecord;
import com.dortatec.iop.api.services.unhealthy.request.AddCarRequest;
import com.dortatec.iop.api.services.unhealthy.request.QueryRequest;
import com.dortatec.iop.api.services.unhealthy.request.RemoveCarRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 异常车辆管理接口服务
 */
public interface UnhealthyApi {

    /**
     * The add and remove calls return the base Response type rather than a list response.
     */
    @WithToken
    @POST("/iop/unhealthy_cars/add_car")
    Observable<Response> addCar(@Body AddCarRequest request);

    @WithToken
    @POST("/iop/unhealthy_cars/remove_car")
    Observable<Response> removeCar(@Body RemoveCarRequest request);

    /**
     * All three query endpoints take a QueryRequest, so the paging and plate setters in
     * QueryRequestKt apply to each of them, and a TimeRangeRequest is also accepted because it
     * extends QueryRequest.
     */
    @WithToken
    @POST("/iop/unhealthy_cars/records")
    Observable<FlatItemsResponse<UnhealthyRecord>> getRecords(@Body QueryRequest request);

    @WithToken
    @POST("/iop/unhealthy_cars/car_list")
    Observable<FlatItemsResponse<UnhealthyCar>> getCarList(@Body QueryRequest request);

    @WithToken
    @POST("/iop/unhealthy_cars/suspicious_cars")
    Observable<FlatItemsResponse<SuspiciousCar>> getSuspiciousCars(@Body QueryRequest request);
}
