/*
 * Declares the Retrofit endpoints for parking records and vehicle lookups, each returning an
 * RxJava Observable of a wrapped response. Both park_records calls post to the same path. One
 * sends a ParkRecordQuery and reads a DataResponse holding ParkRecordsData; the other sends a
 * ParkRecordFilter and reads a flat list of ParkRecord items. The three POST calls carry
 * @WithToken and the vpl_trace GET does not. TrafficApiKt supplies a static helper that fills in
 * the version flag for queryBasicInfo.
 */
package com.dortatec.iop.api.services.traffic;

import com.dortatec.iop.api.auth.WithToken;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.services.traffic.params.ParkRecordFilter;
import com.dortatec.iop.api.services.traffic.params.ParkRecordQuery;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.traffic.objects.ParkRecordsData;
import com.dortatec.iop.api.services.traffic.objects.ParkVehicle;
import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import java.util.List;

public interface TrafficApi {

    @WithToken
    @POST("/iop/traffic/park_records")
    Observable<DataResponse<ParkRecordsData>>
    queryParkRecords(@retrofit2.http.Body ParkRecordQuery query);

    @WithToken
    @POST("/iop/traffic/park_records")
    Observable<FlatItemsResponse<ParkRecord>>
    queryFilteredParkRecords(@retrofit2.http.Body ParkRecordFilter filter);

    @WithToken
    @POST("/iop/record/match_vpl")
    Observable<DataResponse<List<ParkVehicle>>>
    matchVehicles(@retrofit2.http.Body Params params);

    @retrofit2.http.GET("/iop/traffic/vpl_trace")
    Observable<DataResponse<List<VehicleBasicInfo>>>
    queryBasicInfo(@Query("park_code") String parkCode,
                   @Query("vpl_number") String plateNumber,
                   @Query("is_app_new_verson") String isAppNewVersion);

    final class TrafficApiKt {

        /**
         * 默认传变量： isAppNewVersion 默认为 "1"
         */
        @retrofit2.http.GET("/iop/traffic/vpl_trace")
        public static Observable queryBasicInfo(TrafficApi $this,
                                         String parkCode,
                                         String plateNumber,
                                         String isAppNewVersion,
                                         int i,
                                         Object obj) {
            // Bit 4 of i picks the flag. With i = 4, or any value with that bit set such as 6, the
            // helper sends "1" whatever isAppNewVersion holds. With i = 0 it passes the caller's
            // string through unchanged.
            return $this.queryBasicInfo(
                    parkCode,
                    plateNumber,
                    (i & 4) != 0 ? "1" : isAppNewVersion);
        }
    }

}
