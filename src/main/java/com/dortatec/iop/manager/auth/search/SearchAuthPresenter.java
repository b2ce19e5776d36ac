/*
 * Loads paged authorization records for a park and vehicle number through AuthApi and delivers
 * them to a SearchAuthView. Each loadRecords call first cancels the previous subscription, so only
 * the latest request reaches the view. The page field remembers the last page that loaded
 * successfully, and a call that does not refresh asks for the page after it. Every loaded record
 * with a sharePark below 1 is raised to 1 before updateData. A failure on either error path tells
 * the view to finish its load-more state.
 */
package com.dortatec.iop.manager.auth.search;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ItemList;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.request.VplQuery;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

import java.util.List;

public interface SearchAuthPresenter extends Presenter<SearchAuthView> {

    void loadRecords(String parkCode, String vplNumber, boolean refresh);

    final class SearchAuthPresenterImpl extends BasePresenter<SearchAuthView> implements SearchAuthPresenter {

        /**
         * Last page that loaded successfully. It starts at 1 and changes only in onSuccess.
         */
        private int page = 1;

        public SearchAuthPresenterImpl(SearchAuthView v) {
            super(v);
        }

        @Override
        public void loadRecords(String parkCode, String vplNumber, final boolean refresh) {
            unsubscribe();
            // Example: after pages 1 and 2 load, page is 2, so load-more asks for 3 and refresh
            // asks for 1. If page 3 fails, page stays 2 and the next load-more asks for 3 again.
            final int currentPage = refresh ? 1 : page + 1;
            // withParkCode is typed to return a more general type, so the result is cast back to
            // VplQuery; each request asks for 30 items.
            final VplQuery query = ((VplQuery) ParkCodeKt.withParkCode(new VplQuery(), parkCode))
                    .setVplNumber(vplNumber)
                    .setPage(currentPage)
                    .setPageItems(30);
            final Subscription subscription = ServiceProvider.instance
                    .create(AuthApi.class)
                    .queryAuthRecords(query)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<ItemList<AuthRecord>>>() {
                        @Override
                        protected void onSuccess(DataResponse<ItemList<AuthRecord>> response) {
                            page = currentPage;
                            final ItemList<AuthRecord> data = response.getData();
                            List<AuthRecord> items;
                            // When the response has no data or no item list, null is passed on,
                            // and refresh decides whether the view replaces or appends.
                            if (null != data && null != (items = data.getItems())) {
                                // sharePark 小于 1 时按 1 处理
                                for (AuthRecord it : items) {
                                    final int sharePark = it.getSharePark();
                                    if (sharePark < 1) {
                                        it.setSharePark(1);
                                    }
                                }
                            } else {
                                items = null;
                            }
                            getView().updateData(items, refresh);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Both error hooks finish the load-more state with the same refresh
                            // flag, so the loading indicator never stays on after a failure.
                            getView().setLoadMoreFinished(refresh);
                        }

                        @Override
                        protected void logError(int code, String message) {
                            super.logError(code, message);
                            getView().setLoadMoreFinished(refresh);
                        }
                    });
            // Registered so the next loadRecords call or the activity's onDestroy can cancel it.
            addSubscription(subscription);
        }
    }
}
