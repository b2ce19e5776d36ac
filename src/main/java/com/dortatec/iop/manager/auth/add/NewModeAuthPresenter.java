/*
 * Backs the new-mode authorization form. queryCardConfigs asks the server for the end time a card
 * gives from a start time and a card amount, then shows that end time. submitAuth sends the filled
 * form, resets it on success and shows a loading dialog around the call. Only the latest end-time
 * query is kept in endTimeQuery, while each submitAuth call starts its own request.
 */
package com.dortatec.iop.manager.auth.add;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.request.AuthAddParams;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

public interface NewModeAuthPresenter extends Presenter<AuthFormView> {

    void queryCardConfigs(@NonNull String parkCode, @NonNull String startTime,
                          @NonNull String cardId, int cardAmount);

    void submitAuth(@NonNull AuthAddParams params);

    final class AuthAddPresenterImpl extends Presenter.BasePresenter<AuthFormView> implements NewModeAuthPresenter {

        /**
         * Holds the most recent end-time query, which is replaced on every query that passes the
         * input check.
         */
        private Subscription endTimeQuery;

        public AuthAddPresenterImpl(@NonNull AuthFormView authFormView) {
            super(authFormView);
        }

        @Override
        public void queryCardConfigs(@NonNull String parkCode, @NonNull String startTime, @NonNull String cardId, int cardAmount) {
            // Nothing is sent while startTime or cardId is null or empty, and the end time already
            // shown stays as it was.
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(cardId)) {
                // Cancels the earlier end-time query, so an older answer cannot land after this one.
                unsubscribeIfActive(endTimeQuery);
                // The arguments go in the API's order (cardId, cardAmount, startTime, parkCode),
                // not in this method's order.
                endTimeQuery = ServiceProvider.instance.create(AuthApi.class)
                        .showValidEndTime(cardId, cardAmount, startTime, parkCode)
                        .compose(getSchedulerTransformer())
                        .subscribe(new ResponseHandler<DataResponse<String>>() {
                            @Override
                            protected void onSuccess(@NonNull DataResponse<String> response) {
                                final String endTime = response.getData();
                                // A null end time leaves the field unchanged.
                                if (endTime != null) {
                                    getView().showEndTime(endTime);
                                }
                            }
                        });
                // Besides being kept in endTimeQuery, the query is also added to the presenter's
                // subscriptions.
                addSubscription(endTimeQuery);
            }
        }

        @Override
        public void submitAuth(@NonNull AuthAddParams params) {
            Subscription subscription = ServiceProvider.instance.create(AuthApi.class)
                    .addAuthNew(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<Response>() {
                        @Override
                        protected void onSuccess(@NonNull Response response) {
                            // The form is cleared only on success, so a failed submit keeps the
                            // entered values.
                            getView().resetForm();
                        }

                        @Override
                        public void onStart() {
                            // super.onStart runs first so that ResponseHandler's own start
                            // handling is kept.
                            super.onStart();
                            // Loading is shown on start and hidden in onCompleted, so the dialog is
                            // dismissed whether the call succeeds or fails.
                            getView().showLoading2();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }
    }
}
