/*
 * Fetches vehicle plates that match a park code and keywords from the traffic service, then hands
 * them to the search view. Before it starts a new request, searchVehicles cancels the earlier one
 * held in the request field, so only the latest search can deliver results. The new subscription
 * is also handed to the base presenter. Each response is reduced to a plain list of plate strings
 * before showVehicles is called.
 */
package com.dortatec.iop.record.tracking.search;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.traffic.TrafficApi;
import com.dortatec.iop.api.services.traffic.objects.ParkVehicle;
import com.dortatec.iop.api.services.traffic.params.VehicleSearch;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public interface SearchPresenter extends Presenter<SearchView> {

    /**
     * Plates of the park (all the user's parks when parkCode is empty) that contain keyWords.
     */
    void searchVehicles(String parkCode, String keyWords);

    final class SearchPresenterImpl extends Presenter.BasePresenter<SearchView> implements SearchPresenter {

        public SearchPresenterImpl(final SearchView view) {
            super(view);
        }

        private Subscription request;

        @Override
        public void searchVehicles(String parkCode, String keyWords) {
            // The previous search is cancelled first so that a slower, earlier response cannot
            // overwrite newer results.
            unsubscribeIfActive(request);
            request = ServiceProvider.instance.create(TrafficApi.class)
                    .matchVehicles(VehicleSearch.INSTANCE.searchVehicles(parkCode, keyWords, "10"))
                    .compose(this.<DataResponse<List<ParkVehicle>>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<List<ParkVehicle>>>() {
                        @Override
                        protected void onSuccess(DataResponse<List<ParkVehicle>> response) {
                            final List<String> plates = new ArrayList<>();
                            // A null data list gives an empty plate list, so the view is still
                            // refreshed instead of keeping stale plates.
                            if (response.getData() != null) {
                                for (ParkVehicle vehicle : response.getData()) {
                                    plates.add(vehicle.getVpl());
                                }
                            }
                            getView().showVehicles(plates);
                        }
                    });
            // The subscription is kept in request for the next search to cancel, and is also
            // registered with the base presenter.
            addSubscription(request);
        }
    }

}
