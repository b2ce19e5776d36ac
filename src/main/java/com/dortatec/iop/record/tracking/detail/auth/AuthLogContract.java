/*
 * Loads authorization log records for a plate and park code into a pull-to-refresh list, 30
 * records per page. The view calls loadLogs with refresh true to restart at page 1, or false to
 * fetch the page after the last one loaded. The presenter queries AuthApi and hands the items to
 * the view's updateData with the same refresh flag. Only after that does it advance its page
 * counter, while both failure paths just end the view's loading state.
 */
package com.dortatec.iop.record.tracking.detail.auth;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.objects.AuthRecord2;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

public interface AuthLogContract extends Presenter<PullRefreshListView<AuthRecord2>> {

    void loadLogs(String plate, String parkCode, boolean refresh);

    final class AuthLogPresenter extends BasePresenter<PullRefreshListView<AuthRecord2>>
            implements AuthLogContract {

        /**
         * Last page loaded successfully. It only advances in handleResponse, so a failed request
         * leaves it unchanged and the next load-more asks for the same page again.
         */
        private int page = 1;

        public AuthLogPresenter(PullRefreshListView<AuthRecord2> view) {
            super(view);
        }

        @Override
        public void loadLogs(String plate, String parkCode, boolean refresh) {
            // Example: after page 3 has loaded, a load-more asks for page 4, while a refresh asks
            // for page 1 whatever page holds.
            int nextPage = refresh ? 1 : this.page + 1;
            final Subscription s = ServiceProvider.instance
                    .create(AuthApi.class)
                    .queryAuthLogs(nextPage, 30, parkCode, plate)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler() {
                        @Override
                        protected void onSuccess(Response response) {
                            handleResponse((FlatItemsResponse) response);
                        }

                        protected void handleResponse(FlatItemsResponse<AuthRecord2> response) {
                            getView().updateData(response.getItems(), refresh);
                            page = nextPage;
                        }

                        @Override
                        protected void logError(int errorCode, String message) {
                            super.logError(errorCode, message);
                            getView().finishLoading(refresh);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().finishLoading(refresh);
                        }
                    });
            // Registers the request with the presenter, whose unsubscribe() the fragment calls in
            // onDestroy.
            addSubscription(s);
        }
    }
}
