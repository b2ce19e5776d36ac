/*
 * Declares Retrofit endpoints for parking statistics, each returning an RxJava Observable of a
 * DataResponse that wraps a model such as ParkSummary or FlowStats. Most calls are GET requests
 * keyed by park_code plus either a single query_date or a query_date_begin/query_date_end range.
 * postTrafficReport POSTs a ParkReportQuery body instead. DefaultArguments holds static wrappers
 * that take a bit mask, put a default into each flagged parameter and then call the matching
 * method on the StatisticsApi they are given.
 */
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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import java.util.List;

public interface StatisticsApi {

    /**
     * DEFAULT is the single Holder instance; Holder declares no members here, so the constant
     * carries no behaviour of its own.
     */
    Holder DEFAULT = Holder.INSTANCE;

    @DataField("parks")
    @GET("/iop/now/park_card")
    Observable<DataResponse<List<ParkSummary>>> getParkCards();

    /**
     * is_compare goes out as a plain int, e.g. 1 or 0, with no check on its value.
     */
    @GET("/iop/daily/summary_data_detail")
    Observable<DataResponse<ParkingStats>> getSummaryDataDetail(@Query("is_compare") int isCompare,
                                                         @Query("park_code") String parkCode,
                                                         @Query("query_date") String queryDate);

    @WithToken
    @POST("/iop/traffic_report")
    Observable<DataResponse<DailyTraffic>> postTrafficReport(@Body ParkReportQuery reportQuery);

    @GET("/iop/statistics/inside_cars")
    Observable<DataResponse<ParkInside>> getInsideCars(@Query("park_code") String parkCode);

    /**
     * The parameter is named day but is sent as query_date, the same key the single-day income and
     * traffic calls use.
     */
    @GET("/iop/hourly/saturation_statistics")
    Observable<DataResponse<AmountReport>> getSaturationStatistics(
            @Query("park_code") String parkCode,
            @Query("query_date") String day);

    /**
     * Shares its path with getHourlyIncomeRange. The two differ only in sending one query_date
     * versus a query_date_begin/query_date_end pair, and durationType picks the bucket, e.g.
     * "hour" from hourlyIncome or "day" from dailyIncome.
     */
    @GET("/iop/hourly/income")
    Observable<DataResponse<PayReport>> getHourlyIncome(@Query("duration_type") String durationType,
                                                 @Query("park_code") String parkCode,
                                                 @Query("query_date") String singleDay);

    @GET("/iop/hourly/income")
    Observable<DataResponse<PayReport>> getHourlyIncomeRange(@Query("duration_type") String durationType,
                                                      @Query("park_code") String parkCode,
                                                      @Query("query_date_begin") String begin,
                                                      @Query("query_date_end") String end);

    /**
     * Single-day counterpart of getHourlyTrafficRange on the same path, mirroring the income pair
     * above.
     */
    @GET("/iop/hourly/traffic_statistics")
    Observable<DataResponse<FlowStats>> getHourlyTraffic(@Query("duration_type") String durationType,
                                                  @Query("park_code") String parkCode,
                                                  @Query("query_date") String singleDay);

    @GET("/iop/hourly/traffic_statistics")
    Observable<DataResponse<FlowStats>> getHourlyTrafficRange(@Query("duration_type") String durationType,
                                                       @Query("park_code") String parkCode,
                                                       @Query("query_date_begin") String begin,
                                                       @Query("query_date_end") String end);

    /**
     * The begin value goes out under query_date, not query_date_begin as in the range calls below.
     * Retrofit leaves a null end out of the URL, which dailySummary relies on when its mask bit 4
     * is set.
     */
    @GET("/iop/daily/summary_data")
    Observable<DataResponse<ChargeInfo>> getDailySummary(@Query("park_code") String parkCode,
                                                  @Query("query_date") String begin,
                                                  @Query("query_date_end") String end);

    /**
     * This and the next three endpoints share the same park_code, query_date_begin and
     * query_date_end parameters and differ only in path and response model.
     */
    @GET("/iop/daily/parks_income_stat")
    Observable<DataResponse<ChartInfo>> getParksIncomeStat(@Query("park_code") String parkCode,
                                                    @Query("query_date_begin") String queryDateBegin,
                                                    @Query("query_date_end") String queryDateEnd);

    @GET("/iop/daily/parking_duration_stat")
    Observable<DataResponse<ParkingDuration>> getParkingDurationStat(@Query("park_code") String parkCode,
                                                              @Query("query_date_begin") String queryDateBegin,
                                                              @Query("query_date_end") String queryDateEnd);

    @GET("/iop/daily/free_trend")
    Observable<DataResponse<SeriesData>> getFreeTrend(@Query("park_code") String parkCode,
                                               @Query("query_date_begin") String queryDateBegin,
                                               @Query("query_date_end") String queryDateEnd);

    @GET("/iop/daily/free_stat")
    Observable<DataResponse<ChargerReport>> getFreeStat(@Query("park_code") String parkCode,
                                                 @Query("query_date_begin") String queryDateBegin,
                                                 @Query("query_date_end") String queryDateEnd);

    /**
     * Holder has only a private constructor and the static INSTANCE, so DEFAULT is the only
     * instance that can exist.
     */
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
         * Bit 1 of $mask marks durationType as omitted. With mask 1 the passed durationType is
         * replaced by "hour"; with mask 0 the caller's value, even null, is sent as it is.
         * parkCode and singleDay have no default and are forwarded unchanged.
         */
        @GET("/iop/hourly/income")
        public static Observable hourlyIncome(StatisticsApi r_this,
                                       String durationType,
                                       String parkCode,
                                       String singleDay,
                                       int $mask,
                                       Object $this$create) {
            // Only direct calls are served; any non-null $this$create is rejected before a request
            // is built.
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
         * Same mask handling as hourlyIncome: bit 1 sets durationType to "hour" before delegating
         * to getHourlyTraffic.
         */
        @GET("/iop/hourly/traffic_statistics")
        public static Observable hourlyTraffic(StatisticsApi r_this,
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
         * Calls the hourly income path with a date range, and bit 1 defaults durationType to
         * "day". For example, mask 1 with begin and end set sends duration_type=day over that
         * range.
         */
        @GET("/iop/hourly/income")
        public static Observable dailyIncome(StatisticsApi r_this,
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
         * Range counterpart of hourlyTraffic: bit 1 defaults durationType to "day" and the call
         * goes to getHourlyTrafficRange.
         */
        @GET("/iop/hourly/traffic_statistics")
        public static Observable dailyTraffic(StatisticsApi r_this,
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

        /**
         * Mask bits follow parameter position after r_this: parkCode is 1, begin 2, end 4. Only
         * bit 4 has a default, so mask 4 forces end to null and getDailySummary then sends only
         * query_date for a single day.
         */
        @GET("/iop/daily/summary_data")
        public static Observable dailySummary(StatisticsApi r_this,
                                       String parkCode,
                                       String begin,
                                       String end,
                                       int $mask, Object $this$create) {
            if ($this$create != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: dailySummary");
            }
            if ((($mask & 4) != 0)) {
                end = null;
            }
            return r_this.getDailySummary(parkCode, begin, end);
        }
    }
}
