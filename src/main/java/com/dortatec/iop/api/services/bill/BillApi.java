package com.dortatec.iop.api.services.bill;

import com.dortatec.iop.api.auth.WithToken;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.services.bill.objects.ChargerStat;
import com.dortatec.iop.api.services.bill.objects.KeeperChargeRecord;
import com.dortatec.iop.api.services.bill.objects.PayRecord;
import com.dortatec.iop.api.services.bill.query.BillQuery;

import f.b.a;
import f.b.f;
import f.b.o;
import f.b.t;

import g.e;

/**
 * Retrofit-style endpoints for bill queries. The two GET methods pass each filter as a separate
 * query parameter, while chargeList posts a BillQuery body and is the only one marked WithToken.
 */
public interface BillApi {

    /**
     * 查询在线支付订单详情
     */
    @f(a = "/iop/online_bill/detail")
    e<FlatItemsResponse<PayRecord>> onlineBillDetail(
            @t(a = "query_date_begin") String beginTime,
            @t(a = "query_date_end") String endTime,
            @t(a = "park_code") String parkCode,
            @t(a = "vpl_number") String vpl,
            @t(a = "page") int page,
            @t(a = "page_items") int pageItems
    );

    /**
     * 停车员收费情况
     */
    @f(a = "/iop/bill_check/charger_stat")
    e<ChargerStat> chargerStat(
            @t(a = "park_code") String parkCode,
            @t(a = "page") int page,
            @t(a = "page_items") int pageItems,
            @t(a = "query_date_begin") String queryDateBegin,
            @t(a = "query_date_end") String queryDateEnd,
            @t(a = "is_download") int isDownload
    );

    /**
     * 停车员收费情况 - 收费记录
     */
    @o(a = "/iop/parkeeper_charge/charge_list")
    @WithToken
    e<FlatItemsResponse<KeeperChargeRecord>> chargeList(
            @a BillQuery query
    );


}
