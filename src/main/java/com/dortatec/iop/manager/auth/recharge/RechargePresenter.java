/*
 * Asks the auth API for the valid end time that a recharge of a given count would give, and
 * submits recharges by card number, reporting both to a RechargeView. Each call reads the card and
 * park fields from the view, runs on the presenter's schedulers, registers its subscription with
 * addSubscription and brackets the request with the view's loading indicator. End-time queries
 * replace one another through pendingRequest, while recharge requests are not tracked there.
 */
package com.dortatec.iop.manager.auth.recharge;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.request.CardQuery;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

public interface RechargePresenter extends Presenter<RechargeView> {

    void queryEndTime(int count);

    void rechargeAuth(int count);

    final class RechargePresenterImpl extends Presenter.BasePresenter<RechargeView> implements RechargePresenter {

        /**
         * The last end-time query, kept so the next query can unsubscribe it first.
         */
        private Subscription pendingRequest;

        public RechargePresenterImpl(RechargeView view) {
            super(view);
        }

        @Override
        public void queryEndTime(final int count) {
            // Drops the previous query, so when the count changes quickly only the reply for the
            // latest count can reach setEndTime.
            unsubscribeIfActive(pendingRequest);
            // Sends the mall card id, the chosen count, the card's current valid end time and the
            // park code.
            Subscription request = ServiceProvider.instance.create(AuthApi.class).showValidEndTime(
                    getView().getCardId(), count, getView().getValidEndTime(), getView().getParkCode()
            ).compose(getSchedulerTransformer()).subscribe(new ResponseHandler<DataResponse<String>>() {

                @Override
                public void onStart() {
                    super.onStart();
                    // This pairs with dismissLoading2 in onCompleted(), so the loading indicator is shown
                    // and hidden once per request.
                    getView().showLoading2();
                }

                @Override
                protected void onSuccess(DataResponse<String> response) {
                    String data = response.getData();
                    // A null payload leaves the end time the view already shows unchanged.
                    if (data != null) {
                        getView().setEndTime(data);
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    getView().dismissLoading2();
                }
            });
            addSubscription(request);
            pendingRequest = request;
        }

        @Override
        public void rechargeAuth(final int count) {
            final CardQuery query = new CardQuery().setCardNo(getView().getCardNo()).
                    setCardAmount(count).setParkCode(getView().getParkCode());
            // Not stored in pendingRequest, so a later queryEndTime does not cancel it.
            Subscription request = ServiceProvider.instance.create(AuthApi.class).rechargeAuthNew(
                    query
            ).compose(getSchedulerTransformer()).subscribe(new ResponseHandler<Response>() {

                @Override
                public void onStart() {
                    super.onStart();
                    getView().showLoading2();
                }

                @Override
                protected void onSuccess(Response response) {
                    getView().onRechargeSuccess();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    getView().dismissLoading2();
                }
            });
            addSubscription(request);

        }
    }
}
