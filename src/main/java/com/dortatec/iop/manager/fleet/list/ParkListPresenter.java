/*
 * Fetches the list of parks with their channels using empty request params, and passes it to a
 * FleetListView. On success, the entry from FleetPark.getEmpty() is put at position 0, ahead of
 * the server's parks, before the list is shown. A response with null data shows nothing.
 */
package com.dortatec.iop.manager.fleet.list;

import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.advanced.FleetModeApi;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;

/**
 * Presenter
 */
public interface ParkListPresenter extends Presenter<FleetListView> {

    void loadParks();

    /**
     * Presenter实现类
     */
    class ParkListPresenterImpl extends BasePresenter<FleetListView>
            implements
            ParkListPresenter {

        public ParkListPresenterImpl(final FleetListView view) {
            super(view);
        }

        @Override
        public void loadParks() {
            // The request takes a fresh Params with nothing set, so no filter is sent.
            final Subscription it =
                    ServiceProvider.instance.create(FleetModeApi.class)
                            .listParksChannels(
                                    new Params()
                            )
                            .compose(getSchedulerTransformer())
                            .subscribe(new ResponseHandler<DataResponse<ArrayList<FleetPark>>>() {
                                @Override
                                protected void onSuccess(
                                        final DataResponse<ArrayList<FleetPark>> response) {
                                    Intrinsics.checkParameterIsNotNull(response, "response");
                                    // With null data, showParks is not called, so the view keeps
                                    // whatever it showed before.
                                    if (response.getData() != null) {
                                        // Inserting at index 0 shifts every server entry down one
                                        // place. For example, three parks become four, with the
                                        // getEmpty() entry first.
                                        response.getData().add(0, FleetPark.getEmpty());
                                        getView().showParks(response.getData());
                                    }
                                }
                            });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }

    }
}
