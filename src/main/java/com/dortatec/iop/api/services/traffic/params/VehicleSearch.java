/*
 * Exposes a single shared VehicleSearch that forwards each search to a VehicleSearchApi
 * implementation from ApiFactory.
 */
package com.dortatec.iop.api.services.traffic.params;

import com.dortatec.iop.api.core.ApiFactory;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.core.QueryParam;

public final class VehicleSearch implements VehicleSearchApi {

    public static final VehicleSearch INSTANCE = new VehicleSearch();

    /**
     * Created once when INSTANCE is initialised, so ApiFactory.instance must be ready before this
     * class is first used.
     */
    private final VehicleSearchApi service = ApiFactory.instance.create(VehicleSearchApi.class);

    private VehicleSearch() {
    }

    @Override
    public Params searchVehicles(@QueryParam(value = "park_code") String parkCode,
                                 @QueryParam(value = "key_words") String keyWords,
                                 @QueryParam(value = "limit") String limit) {
        return service.searchVehicles(parkCode, keyWords, limit);
    }
}
