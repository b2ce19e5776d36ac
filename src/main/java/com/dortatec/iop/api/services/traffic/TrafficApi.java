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

import f.b.o;
import f.b.t;

import g.e_2;

import java.util.List;

/**
 * Both park-record calls post to the same path. They differ only in the request body type and in
 * how the response is wrapped.
 */
public interface TrafficApi {

    @WithToken
    @o(a = "/iop/traffic/park_records")
    e_2<DataResponse<ParkRecordsData>>
    queryParkRecords(@f.b.a_2 ParkRecordQuery query);

    @WithToken
    @o(a = "/iop/traffic/park_records")
    e_2<FlatItemsResponse<ParkRecord>>
    queryFilteredParkRecords(@f.b.a_2 ParkRecordFilter filter);

    @WithToken
    @o(a = "/iop/record/match_vpl")
    e_2<DataResponse<List<ParkVehicle>>>
    matchVehicles(@f.b.a_2 Params params);

    @f.b.f_2(a = "/iop/traffic/vpl_trace")
    e_2<DataResponse<List<VehicleBasicInfo>>>
    queryBasicInfo(@t(a = "park_code") String parkCode,
                   @t(a = "vpl_number") String plateNumber,
                   @t(a = "is_app_new_verson") String isAppNewVersion);

    /**
     * Static helper for callers that use the default-argument convention. Bit 2 of i stands for an
     * omitted isAppNewVersion.
     */
    final class TrafficApiKt {

        /**
         * 默认传变量： isAppNewVersion 默认为 "1"
         */
        @f.b.f_2(a = "/iop/traffic/vpl_trace")
        public static e_2 queryBasicInfo(TrafficApi $this,
                                         String parkCode,
                                         String plateNumber,
                                         String isAppNewVersion,
                                         int i,
                                         Object obj) {
            // With i = 4, i.e. bit 2 set, "1" replaces the passed value. With i = 0 the caller's
            // isAppNewVersion is sent unchanged.
            return $this.queryBasicInfo(
                    parkCode,
                    plateNumber,
                    (i & 4) != 0 ? "1" : isAppNewVersion);
        }
    }

}
