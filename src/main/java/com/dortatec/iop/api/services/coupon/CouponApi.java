/*
 * Declares the Retrofit endpoints for coupon statistics, issue and recharge records, and the
 * merchant and park pick lists. Each endpoint returns an RxJava 1 Observable of a DataResponse
 * wrapper. Most queries are scoped by park_code and, where given, clt_id and a begin/end date
 * string, and these values are sent exactly as passed. The nested helper forwards to issueRecords
 * and can blank out the vehicle filter according to a bit mask.
 */
package com.dortatec.iop.api.services.coupon;

import com.dortatec.iop.api.auth.DataField;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ItemList;
import com.dortatec.iop.api.services.coupon.objects.Coupon;
import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.api.services.coupon.objects.IssueModeTrend;
import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.api.services.coupon.objects.IssueUseStat;
import com.dortatec.iop.api.services.coupon.objects.IssueUseSummary;
import com.dortatec.iop.api.services.coupon.objects.Merchant;
import com.dortatec.iop.api.services.coupon.objects.MerchantStat;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths start with a slash, so Retrofit resolves them against the host root of the base URL rather
 * than appending them to any base path. Retrofit drops a query parameter whose value is null, so
 * passing null for a String or Integer argument removes that filter from the request.
 */
public interface CouponApi {

    /**
     * Tagged with the DataField key detail_table; the per-merchant rows arrive as a list inside
     * DataResponse.
     */
    @DataField("detail_table")
    @GET("/iop/ecp/shop_issue_stat")
    public Observable<DataResponse<List<MerchantStat>>> shopIssueStat(@Query("park_code") String parkId,
                                                                @Query("query_date_begin") String dateStart,
                                                                @Query("query_date_end") String dateEnd);

    /**
     * Answers with a single IssueUseSummary and carries no DataField key; a null merchantId omits
     * clt_id and leaves only the park and date filters.
     */
    @GET("/iop/ecp/issue_stat")
    public Observable<DataResponse<IssueUseSummary>> issueUseSummary(@Query("park_code") String parkId,
                                                              @Query("clt_id") String merchantId,
                                                              @Query("query_date_begin") String dateStart,
                                                              @Query("query_date_end") String dateEnd);

    /**
     * Takes the same four filters as issueUseSummary and answers with one IssueModeTrend holding
     * chart labels and series.
     */
    @GET("/iop/ecp/issue_mode_trend")
    public Observable<DataResponse<IssueModeTrend>> issueStatTrend(@Query("park_code") String parkId,
                                                            @Query("clt_id") String merchantId,
                                                            @Query("query_date_begin") String dateStart,
                                                            @Query("query_date_end") String dateEnd);

    /**
     * 优惠券发放/使用统计
     *
     * @param parkId     停车场ID
     * @param merchantId 商家ID
     * @param dateStart  开始日期
     * @param dateEnd    结束日期
     */
    @DataField("stat_table")
    @GET("/iop/ecp/issue_use_stat")
    public Observable<DataResponse<List<IssueUseStat>>> issueUseStat(@Query("park_code") String parkId,
                                                              @Query("clt_id") String merchantId,
                                                              @Query("query_date_begin") String dateStart,
                                                              @Query("query_date_end") String dateEnd);

    /**
     * 优惠券发放记录
     *
     * @param parkId     停车场ID
     * @param merchantId 商家ID
     * @param couponType 优惠券类型
     * @param page       分页: 页码
     * @param limit      每页条数
     * @param vehicle    车牌号
     */
    @GET("/iop/ecp/coupon_records")
    public Observable<DataResponse<ItemList<IssueRecord>>> issueRecords(@Query("park_code") String parkId,
                                                                 @Query("clt_id") String merchantId,
                                                                 @Query("ex_type") Integer couponType,
                                                                 @Query("type") Integer issueType,
                                                                 @Query("page") int page,
                                                                 @Query("page_items") int limit,
                                                                 @Query("vpl_number") String vehicle);

    /**
     * 优惠券缴费记录
     *
     * @param parkId     停车场ID
     * @param merchantId 商家ID
     * @param page       分页: 页码
     * @param limit      分页: 每页条数
     * @return 分页数据
     */
    @GET("/iop/ecp/recharge_records")
    public Observable<DataResponse<ItemList<Coupon>>> consumeRecords(@Query("park_code") String parkId,
                                                              @Query("clt_id") String merchantId,
                                                              @Query("page") int page,
                                                              @Query("page_items") int limit);

    /**
     * 优惠券-可用商家
     *
     * @param parkId 停车场ID
     * @return 可用商家列表
     */
    @DataField("dropdown")
    @GET("/iop/ecp/shop_dropdown")
    public Observable<DataResponse<ArrayList<Merchant>>> availableMerchants(@Query("park_code") String parkId);

    /**
     * 可用停车场
     *
     * @return 停车场列表
     */
    @DataField("dropdown")
    @GET("/iop/ecp/available_parks")
    public Observable<DataResponse<List<CouponPark>>> availableParks();

    /**
     * Static helper that takes the API instance explicitly and calls issueRecords with some
     * arguments left at defaults; defaultsMask selects which ones, and superMarker must be null.
     */
    final class CouponApiKt {
        @GET("/iop/ecp/coupon_records")
        public static Observable issueRecords(CouponApi api, String parkId, String merchantId, Integer couponType, Integer issueType, int page, int limit, String vehicle, int defaultsMask, Object superMarker) {
            // Only a null superMarker leads to a request; any other value falls through to the
            // exception.
            if (superMarker == null) {
                // Bit 64 (1 << 6) matches vehicle, the seventh request argument. With defaultsMask
                // 64 the vehicle becomes null and Retrofit omits vpl_number, while with mask 0 the
                // given plate is sent. No other bit is checked, so every other argument is
                // forwarded as given.
                return api.issueRecords(parkId, merchantId, couponType, issueType, page, limit, (defaultsMask & 64) != 0 ? (String) null : vehicle);
            }
            // Reached for any non-null superMarker, and no request is made.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: issueRecords");
        }
    }
}
