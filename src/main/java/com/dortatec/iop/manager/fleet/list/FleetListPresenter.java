/*
 * Loads fleet records for one parking code page by page and hands them to a FleetRecordListView.
 * loadFleets first calls unsubscribe. It then picks the page to request, either the first page on
 * refresh or one past the last page that loaded, and asks for 30 records. The page counter changes
 * only when a response succeeds. Both error paths tell the view to stop its loading state for the
 * same refresh or load-more mode.
 */
package com.dortatec.iop.manager.fleet.list;

import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.advanced.FleetModeApi;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.api.services.advanced.objects.PagedResult;
import com.dortatec.iop.api.services.advanced.request.ParkRequests;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;

/**
 * Presenter
 */
public interface FleetListPresenter extends Presenter<FleetRecordListView> {

    void loadFleets(String parkingCode, boolean refresh);

    /**
     * Presenter实现类
     */
    final class FleetListPresenterImpl extends BasePresenter<FleetRecordListView>
            implements FleetListPresenter {

        public FleetListPresenterImpl(final FleetRecordListView view) {
            super(view);
        }

        /**
         * The last page that loaded successfully. It is read only when computing the next request
         * page.
         */
        private int page = 1;

        @Override
        public void loadFleets(final String parkingCode, final boolean refresh) {
            Intrinsics.checkParameterIsNotNull(parkingCode, "parkingCode");
            // unsubscribe runs before the new subscription is added through addSubscription.
            unsubscribe();
            // A refresh starts again at the first page, otherwise the next page is loaded
            final int requestPage = refresh ? 1 : page + 1;
            final Params params = ParkRequests.INSTANCE
                    .queryParkPage(requestPage, 30, parkingCode);
            final Subscription it =
                    ServiceProvider.instance.create(FleetModeApi.class)
                            .listFleetModes(params)
                            .compose(getSchedulerTransformer())
                            .subscribe(new ResponseHandler<DataResponse<PagedResult<FleetRecord>>>() {
                                @Override
                                protected void onSuccess(
                                        final DataResponse<PagedResult<FleetRecord>> response) {
                                    Intrinsics.checkParameterIsNotNull(response, "response");
                                    // page is updated only here, so a failed load-more leaves it
                                    // as it was and the same page is asked for again. For example,
                                    // with page 2, a load-more requests 3; if that fails, the next
                                    // load-more requests 3 again.
                                    page = requestPage;
                                    final PagedResult<FleetRecord> result = response.getData();
                                    // If the response has no data, null is passed to updateData
                                    // instead of a list.
                                    final List<FleetRecord> records =
                                            result != null ? result.getRecords() : null;
                                    getView().updateData(records, refresh);
                                }

                                @Override
                                protected void logError(final int code, final String message) {
                                    Intrinsics.checkParameterIsNotNull(message, "message");
                                    super.logError(code, message);
                                    // Errors reported through logError end the view's loading
                                    // state, keeping the view's refresh or load-more mode.
                                    getView().finishLoading(refresh);
                                }

                                @Override
                                public void onError(final Throwable t) {
                                    Intrinsics.checkParameterIsNotNull(t, "t");
                                    super.onError(t);
                                    // Thrown errors such as network failures end the loading state
                                    // in the same way.
                                    getView().finishLoading(refresh);
                                }
                            });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }

    }
}
