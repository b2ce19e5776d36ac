/*
 * Declares the Retrofit endpoints for bill data, each returning an RxJava Observable. Online
 * payment details and charger statistics are GET requests built from query parameters. Keeper
 * charge records are fetched by POSTing a BillQuery body, and that call is marked with WithToken.
 */
package com.dortatec.iop.api.services.bill;

import com.dortatec.iop.api.auth.WithToken;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.services.bill.objects.ChargerStat;
import com.dortatec.iop.api.services.bill.objects.KeeperChargeRecord;
import com.dortatec.iop.api.services.bill.objects.PayRecord;
import com.dortatec.iop.api.services.bill.query.BillQuery;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paging uses page and page_items on both GET calls, dates are passed as plain strings, and
 * chargerStat also sends is_download as an int.
 */
public interface BillApi {

    /**
     * 查询在线支付订单详情
     */
    @GET("/iop/online_bill/detail")
    Observable<FlatItemsResponse<PayRecord>> onlineBillDetail(
            @Query("query_date_begin") String beginTime,
            @Query("query_date_end") String endTime,
            @Query("park_code") String parkCode,
            @Query("vpl_number") String vpl,
            @Query("page") int page,
            @Query("page_items") int pageItems
    );

    /**
     * 停车员收费情况
     */
    @GET("/iop/bill_check/charger_stat")
    Observable<ChargerStat> chargerStat(
            @Query("park_code") String parkCode,
            @Query("page") int page,
            @Query("page_items") int pageItems,
            @Query("query_date_begin") String queryDateBegin,
            @Query("query_date_end") String queryDateEnd,
            @Query("is_download") int isDownload
    );

    /**
     * 停车员收费情况 - 收费记录
     */
    @POST("/iop/parkeeper_charge/charge_list")
    @WithToken
    Observable<FlatItemsResponse<KeeperChargeRecord>> chargeList(
            @Body BillQuery query
    );


}
