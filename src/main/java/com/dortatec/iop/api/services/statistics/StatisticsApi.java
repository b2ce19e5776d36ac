package com.dortatec.iop.api.services.statistics;

import com.dortatec.iop.api.auth.DataField;
import com.dortatec.iop.api.auth.WithToken;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.park.model.AmountReport;
import com.dortatec.iop.api.services.park.model.ChargeInfo;
import com.dortatec.iop.api.services.park.model.ChargerReport;
import com.dortatec.iop.api.services.park.model.ChartInfo;
import com.dortatec.iop.api.services.park.model.DailyTraffic;
import com.dortatec.iop.api.services.park.model.FlowStats;
import com.dortatec.iop.api.services.park.model.ParkInside;
import com.dortatec.iop.api.services.park.model.ParkSummary;
import com.dortatec.iop.api.services.park.model.ParkingDuration;
import com.dortatec.iop.api.services.park.model.ParkingStats;
import com.dortatec.iop.api.services.park.model.PayReport;
import com.dortatec.iop.api.services.park.model.SeriesData;
import com.dortatec.iop.api.services.park.query.ParkReportQuery;

import f.b.a_2;
import f.b.f_2;
import f.b.o;
import f.b.t;

import g.e_2;

import java.util.List;

public interface StatisticsApi {

    /**
     * Holder.INSTANCE is held here as the interface's single DEFAULT constant.
     */
    Holder DEFAULT = Holder.INSTANCE;

    @DataField(dataField = "parks")
    @f_2(a = "/iop/now/park_card")
    e_2<DataResponse<List<ParkSummary>>> getParkCards();

    @f_2(a = "/iop/daily/summary_data_detail")
    e_2<DataResponse<ParkingStats>> getSummaryDataDetail(@t(a = "is_compare") int isCompare,
                                                         @t(a = "park_code") String parkCode,
                                                         @t(a = "query_date") String queryDate);

    @WithToken
    @o(a = "/iop/traffic_report")
    e_2<DataResponse<DailyTraffic>> postTrafficReport(@a_2 ParkReportQuery reportQuery);

    @f_2(a = "/iop/statistics/inside_cars")
    e_2<DataResponse<ParkInside>> getInsideCars(@t(a = "park_code") String parkCode);

    @f_2(a = "/iop/hourly/saturation_statistics")
    e_2<DataResponse<AmountReport>> getSaturationStatistics(
            @t(a = "park_code") String parkCode,
            @t(a = "query_date") String day);

    @f_2(a = "/iop/hourly/income")
    e_2<DataResponse<PayReport>> getHourlyIncome(@t(a = "duration_type") String durationType,
                                                 @t(a = "park_code") String parkCode,
                                                 @t(a = "query_date") String singleDay);

    /**
     * This shares its path with getHourlyIncome but sends query_date_begin and query_date_end
     * instead of query_date. Pick the variant that matches a single day or a range.
     */
    @f_2(a = "/iop/hourly/income")
    e_2<DataResponse<PayReport>> getHourlyIncomeRange(@t(a = "duration_type") String durationType,
                                                      @t(a = "park_code") String parkCode,
                                                      @t(a = "query_date_begin") String begin,
                                                      @t(a = "query_date_end") String end);

    @f_2(a = "/iop/hourly/traffic_statistics")
    e_2<DataResponse<FlowStats>> getHourlyTraffic(@t(a = "duration_type") String durationType,
                                                  @t(a = "park_code") String parkCode,
                                                  @t(a = "query_date") String singleDay);

    /**
     * Like getHourlyIncomeRange, this shares a path with the single-day call and differs only in
     * the date keys.
     */
    @f_2(a = "/iop/hourly/traffic_statistics")
    e_2<DataResponse<FlowStats>> getHourlyTrafficRange(@t(a = "duration_type") String durationType,
                                                       @t(a = "park_code") String parkCode,
                                                       @t(a = "query_date_begin") String begin,
                                                       @t(a = "query_date_end") String end);

    /**
     * The begin date goes under query_date, not query_date_begin, unlike the other daily
     * endpoints.
     */
    @f_2(a = "/iop/daily/summary_data")
    e_2<DataResponse<ChargeInfo>> getDailySummary(@t(a = "park_code") String parkCode,
                                                  @t(a = "query_date") String begin,
                                                  @t(a = "query_date_end") String end);

    @f_2(a = "/iop/daily/parks_income_stat")
    e_2<DataResponse<ChartInfo>> getParksIncomeStat(@t(a = "park_code") String parkCode,
                                                    @t(a = "query_date_begin") String queryDateBegin,
                                                    @t(a = "query_date_end") String queryDateEnd);

    @f_2(a = "/iop/daily/parking_duration_stat")
    e_2<DataResponse<ParkingDuration>> getParkingDurationStat(@t(a = "park_code") String parkCode,
                                                              @t(a = "query_date_begin") String queryDateBegin,
                                                              @t(a = "query_date_end") String queryDateEnd);

    @f_2(a = "/iop/daily/free_trend")
    e_2<DataResponse<SeriesData>> getFreeTrend(@t(a = "park_code") String parkCode,
                                               @t(a = "query_date_begin") String queryDateBegin,
                                               @t(a = "query_date_end") String queryDateEnd);

    @f_2(a = "/iop/daily/free_stat")
    e_2<DataResponse<ChargerReport>> getFreeStat(@t(a = "park_code") String parkCode,
                                                 @t(a = "query_date_begin") String queryDateBegin,
                                                 @t(a = "query_date_end") String queryDateEnd);

    final class Holder {

        static final Holder INSTANCE = new Holder();

        private Holder() {
        }
    }

    /**
     * Static helpers that fill in default arguments selected by the mask before calling the API methods.
     */
    public static final class DefaultArguments {

        /**
         * Bit 1 of $mask means durationType was omitted, so "hour" is used. A non-null
         * $this$create always throws, because default arguments cannot be filled for super calls.
         */
        @f_2(a = "/iop/hourly/income")
        public static e_2 hourlyIncome(StatisticsApi r_this,
                                       String durationType,
                                       String parkCode,
                                       String singleDay,
                                       int $mask,
                                       Object $this$create) {
            if ($this$create != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: hourlyIncome");
            }
            if ((($mask & 1) != 0)) {
                durationType = "hour";
            }
            return r_this.getHourlyIncome(durationType, parkCode, singleDay);
        }

        /**
         * Mask bit 1 sets durationType to "hour" before the single-day traffic call. Other bits
         * are ignored.
         */
        @f_2(a = "/iop/hourly/traffic_statistics")
        public static e_2 hourlyTraffic(StatisticsApi r_this,
                                        String durationType,
                                        String parkCode,
                                        String singleDay, int $mask,
                                        Object $this$create) {
            if ($this$create != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: hourlyTraffic");
            }
            if ((($mask & 1) != 0)) {
                durationType = "hour";
            }
            return r_this.getHourlyTraffic(durationType, parkCode, singleDay);
        }

        /**
         * Same path as hourlyIncome, but this calls the range variant, and an omitted durationType
         * becomes "day". For example, a mask of 1 with begin and end set requests daily totals
         * over that range.
         */
        @f_2(a = "/iop/hourly/income")
        public static e_2 dailyIncome(StatisticsApi r_this,
                                      String durationType,
                                      String parkCode,
                                      String begin,
                                      String end, int $mask,
                                      Object $this$create) {
            if ($this$create != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: dailyIncome");
            }
            if ((($mask & 1) != 0)) {
                durationType = "day";
            }
            return r_this.getHourlyIncomeRange(durationType, parkCode, begin, end);
        }

        /**
         * Mirrors dailyIncome for traffic: mask bit 1 sets durationType to "day" before the range
         * call.
         */
        @f_2(a = "/iop/hourly/traffic_statistics")
        public static e_2 dailyTraffic(StatisticsApi r_this,
                                       String durationType,
                                       String parkCode,
                                       String begin,
                                       String end, int $mask,
                                       Object $this$create) {
            if ($this$create != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: dailyTraffic");
            }
            if ((($mask & 1) != 0)) {
                durationType = "day";
            }
            return r_this.getHourlyTrafficRange(durationType, parkCode, begin, end);
        }

        @f_2(a = "/iop/daily/summary_data")
        public static e_2 dailySummary(StatisticsApi r_this,
                                       String parkCode,
                                       String begin,
                                       String end,
                                       int $mask, Object $this$create) {
            if ($this$create != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: dailySummary");
            }
            // Bit 4 of $mask marks the third argument, end, as omitted, so null is sent. Bits 1
            // and 2 are ignored, so parkCode and begin are always taken as passed.
            if ((($mask & 4) != 0)) {
                end = null;
            }
            return r_this.getDailySummary(parkCode, begin, end);
        }
    }
}
