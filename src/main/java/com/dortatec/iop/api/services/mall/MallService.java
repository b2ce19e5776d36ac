package com.dortatec.iop.api.services.mall;

import com.dortatec.iop.api.auth.DataField;
import com.dortatec.iop.api.auth.WithToken;
import com.dortatec.iop.api.core.PagedParkRequest;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ETagPage;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.mall.request.ApplyRecordRequest;
import com.dortatec.iop.api.services.mall.request.ModifyApplyRequest;
import com.dortatec.iop.api.services.mall.request.OrdersRequest;
import com.dortatec.iop.api.services.mall.request.ParkCodesRequest;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.api.services.mall.objects.MallPark;
import com.dortatec.iop.api.services.mall.objects.ParkingOrder;

import retrofit2.http.POST;

import rx.Observable;

import java.util.List;

/**
 * 售卡商城接口
 */

public interface MallService {

    /**
     * 获取待审核申请
     */
    @WithToken
    @POST("/iop/card/waite_for_apply")
    Observable<FlatItemsResponse<ApplyRecord>> listWaitingApplies(@retrofit2.http.Body PagedParkRequest request);

    /**
     * 获取申请记录列表
     */
    @WithToken
    @POST("/iop/card/apply_records")
    Observable<FlatItemsResponse<ApplyRecord>> listApplyRecords(@retrofit2.http.Body ApplyRecordRequest request);

    /**
     * 设置停车场任务申请功能
     */
    @DataField("use")
    @WithToken
    @POST("/iop/setting/use_parking_mall")
    Observable<DataResponse<List<MallPark>>> useParkingMall(@retrofit2.http.Body ParkCodesRequest request);

    /**
     * 审核申请记录
     */
    @WithToken
    @POST("/iop/card/modify_apply")
    Observable<Response> modifyApply(@retrofit2.http.Body ModifyApplyRequest request);

    /**
     * 获取售卡商城的订单
     */
    @WithToken
    @POST("/iop/card/orders")
    Observable<DataResponse<ETagPage<ParkingOrder>>> listOrders(
            @retrofit2.http.Body OrdersRequest request
    );
}
