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

import f.b.o;

import g.e_2;

import java.util.List;

/**
 * 售卡商城接口
 */

public interface MallService {

    /**
     * 获取待审核申请
     */
    @WithToken
    @o(a = "/iop/card/waite_for_apply")
    e_2<FlatItemsResponse<ApplyRecord>> listWaitingApplies(@f.b.a_2 PagedParkRequest request);

    /**
     * 获取申请记录列表
     */
    @WithToken
    @o(a = "/iop/card/apply_records")
    e_2<FlatItemsResponse<ApplyRecord>> listApplyRecords(@f.b.a_2 ApplyRecordRequest request);

    /**
     * 设置停车场任务申请功能
     */
    @DataField(dataField = "use")
    @WithToken
    @o(a = "/iop/setting/use_parking_mall")
    e_2<DataResponse<List<MallPark>>> useParkingMall(@f.b.a_2 ParkCodesRequest request);

    /**
     * 审核申请记录
     */
    @WithToken
    @o(a = "/iop/card/modify_apply")
    e_2<Response> modifyApply(@f.b.a_2 ModifyApplyRequest request);

    /**
     * 获取售卡商城的订单
     */
    @WithToken
    @o(a = "/iop/card/orders")
    e_2<DataResponse<ETagPage<ParkingOrder>>> listOrders(
            @f.b.a_2 OrdersRequest request
    );
}
