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

import f.b.f_2;
import f.b.t;

import g.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method maps to one GET-style endpoint; every filter is passed as a query parameter named in
 * its annotation, with dates sent as plain strings.
 */
public interface CouponApi {

    /**
     * The payload list sits under "detail_table" in the response data, so the DataField name must
     * match the server key or the list comes back empty.
     */
    @DataField(dataField = "detail_table")
    @f_2(a = "/iop/ecp/shop_issue_stat")
    public e_2<DataResponse<List<MerchantStat>>> shopIssueStat(@t(a = "park_code") String parkId,
                                                                @t(a = "query_date_begin") String dateStart,
                                                                @t(a = "query_date_end") String dateEnd);

    /**
     * Returns one summary object rather than a list, so no DataField unwrapping is declared.
     */
    @f_2(a = "/iop/ecp/issue_stat")
    public e_2<DataResponse<IssueUseSummary>> issueUseSummary(@t(a = "park_code") String parkId,
                                                              @t(a = "clt_id") String merchantId,
                                                              @t(a = "query_date_begin") String dateStart,
                                                              @t(a = "query_date_end") String dateEnd);

    /**
     * Same four filters as issueUseSummary; the result is chart data with x-axis labels and
     * per-mode series.
     */
    @f_2(a = "/iop/ecp/issue_mode_trend")
    public e_2<DataResponse<IssueModeTrend>> issueStatTrend(@t(a = "park_code") String parkId,
                                                            @t(a = "clt_id") String merchantId,
                                                            @t(a = "query_date_begin") String dateStart,
                                                            @t(a = "query_date_end") String dateEnd);

    /**
     * 优惠券发放/使用统计
     *
     * @param parkId     停车场ID
     * @param merchantId 商家ID
     * @param dateStart  开始日期
     * @param dateEnd    结束日期
     */
    @DataField(dataField = "stat_table")
    @f_2(a = "/iop/ecp/issue_use_stat")
    public e_2<DataResponse<List<IssueUseStat>>> issueUseStat(@t(a = "park_code") String parkId,
                                                              @t(a = "clt_id") String merchantId,
                                                              @t(a = "query_date_begin") String dateStart,
                                                              @t(a = "query_date_end") String dateEnd);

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
    @f_2(a = "/iop/ecp/coupon_records")
    public e_2<DataResponse<ItemList<IssueRecord>>> issueRecords(@t(a = "park_code") String parkId,
                                                                 @t(a = "clt_id") String merchantId,
                                                                 @t(a = "ex_type") Integer couponType,
                                                                 @t(a = "type") Integer issueType,
                                                                 @t(a = "page") int page,
                                                                 @t(a = "page_items") int limit,
                                                                 @t(a = "vpl_number") String vehicle);

    /**
     * 优惠券缴费记录
     *
     * @param parkId     停车场ID
     * @param merchantId 商家ID
     * @param page       分页: 页码
     * @param limit      分页: 每页条数
     * @return 分页数据
     */
    @f_2(a = "/iop/ecp/recharge_records")
    public e_2<DataResponse<ItemList<Coupon>>> consumeRecords(@t(a = "park_code") String parkId,
                                                              @t(a = "clt_id") String merchantId,
                                                              @t(a = "page") int page,
                                                              @t(a = "page_items") int limit);

    /**
     * 优惠券-可用商家
     *
     * @param parkId 停车场ID
     * @return 可用商家列表
     */
    @DataField(dataField = "dropdown")
    @f_2(a = "/iop/ecp/shop_dropdown")
    public e_2<DataResponse<ArrayList<Merchant>>> availableMerchants(@t(a = "park_code") String parkId);

    /**
     * 可用停车场
     *
     * @return 停车场列表
     */
    @DataField(dataField = "dropdown")
    @f_2(a = "/iop/ecp/available_parks")
    public e_2<DataResponse<List<CouponPark>>> availableParks();

    /**
     * Helper for callers that omit the vehicle argument: bit 64 of defaultsMask marks vehicle as
     * defaulted, which sends null so no plate filter is applied.
     */
    final class CouponApiKt {
        /**
         * Repeats the interface path so the helper lines up with issueRecords.
         */
        @f_2(a = "/iop/ecp/coupon_records")
        public static e_2 issueRecords(CouponApi api, String parkId, String merchantId, Integer couponType, Integer issueType, int page, int limit, String vehicle, int defaultsMask, Object superMarker) {
            // A non-null superMarker means a super call with default arguments, which this helper
            // rejects.
            if (superMarker == null) {
                // Only the vehicle has a default here; every other argument passes through
                // unchanged. Example: mask 64 turns "ABC123" into null.
                return api.issueRecords(parkId, merchantId, couponType, issueType, page, limit, (defaultsMask & 64) != 0 ? (String) null : vehicle);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: issueRecords");
        }
    }
}
