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

import f.b.a_2;
import f.b.o;

import g.e_2;

/**
 * 异常车辆管理接口服务
 */
public interface UnhealthyApi {

    /**
     * Each call is marked with WithToken and posts one request object as the body; the add and
     * remove calls return a plain Response with no payload.
     */
    @WithToken
    @o(a = "/iop/unhealthy_cars/add_car")
    e_2<Response> addCar(@a_2 AddCarRequest request);

    @WithToken
    @o(a = "/iop/unhealthy_cars/remove_car")
    e_2<Response> removeCar(@a_2 RemoveCarRequest request);

    /**
     * The records, car list and suspicious cars calls all share QueryRequest, so paging and plate
     * filters apply the same way to each list.
     */
    @WithToken
    @o(a = "/iop/unhealthy_cars/records")
    e_2<FlatItemsResponse<UnhealthyRecord>> getRecords(@a_2 QueryRequest request);

    @WithToken
    @o(a = "/iop/unhealthy_cars/car_list")
    e_2<FlatItemsResponse<UnhealthyCar>> getCarList(@a_2 QueryRequest request);

    @WithToken
    @o(a = "/iop/unhealthy_cars/suspicious_cars")
    e_2<FlatItemsResponse<SuspiciousCar>> getSuspiciousCars(@a_2 QueryRequest request);
}
