/*
 * Loads pages of suspicious cars for a park, optionally filtered by plate, and pushes each page to
 * a pull-refresh list view. Each call cancels any earlier request. It then asks for page 1 on
 * refresh or the next page otherwise, thirty items per page. The stored page number advances only
 * after a successful response, so a failed load-more retries the same page next time.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.list;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.services.unhealthy.UnhealthyApi;
import com.dortatec.iop.api.services.unhealthy.request.QueryRequest;
import com.dortatec.iop.api.services.unhealthy.request.QueryRequestKt;
import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

public interface SuspiciousListPresenter extends Presenter<SuspiciousListView> {

    void loadCars(String parkCode, String queryPlate, boolean refresh);

    final class SuspiciousListPresenterImpl extends BasePresenter<SuspiciousListView>
        implements SuspiciousListPresenter {

        /**
         * Last page loaded successfully. Because it starts at 1, the first load should pass
         * refresh=true; a non-refresh call would ask for page 2.
         */
        private int page = 1;

        public SuspiciousListPresenterImpl(SuspiciousListView listView) {
            super(listView);
        }

        @Override
        public void loadCars(String parkCode, String queryPlate, final boolean refresh) {
            // Cancelling first stops a slower earlier response from arriving after this one and
            // mixing pages.
            unsubscribe();

            // For example, with page = 3 a load-more requests page 4, and a refresh requests page
            // 1.
            final int newPage = refresh ? 1 : page + 1;
            final QueryRequest request = QueryRequestKt.setPageCount(
                QueryRequestKt.setPage(ParkCodeKt.withParkCode(new QueryRequest(), parkCode), newPage), 30);
            // A null plate sends no plate filter, which lists every suspicious car in the park.
            if (null != queryPlate) {
                QueryRequestKt.setPlate(request, queryPlate);
            }

            addSubscription(ServiceProvider.instance.create(UnhealthyApi.class)
                .getSuspiciousCars(request)
                .compose(getSchedulerTransformer())
                .subscribe(new ResponseHandler<FlatItemsResponse<SuspiciousCar>>() {
                    @Override
                    protected void onSuccess(FlatItemsResponse<SuspiciousCar> response) {
                        onCarsLoaded(response);
                    }

                    protected void onCarsLoaded(FlatItemsResponse<SuspiciousCar> response) {
                        // The list is updated before page is advanced. The refresh flag tells the
                        // view whether to replace or append.
                        getView().updateData(response.getItems(), refresh);
                        page = newPage;
                    }

                    @Override
                    protected void logError(int code, String message) {
                        super.logError(code, message);
                        // Both the error-code path and the thrown-error path end the view's
                        // loading state for the same refresh flag, so the spinner never stays on
                        // after a failure.
                        getView().finishLoading(refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().finishLoading(refresh);
                    }
                }));
        }

    }
}
