/*
 * Presenter for the agreement screen: approve sends the user's consent to the server and reports
 * back through ProtocolView. A loading indicator is shown when the request subscription starts and
 * hidden when it completes. The view calls approve, and on success the presenter calls the view's
 * onAgreementAccepted, which closes the screen.
 */
package com.dortatec.iop.user;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserApi;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscriber;
import rx.Subscription;

import java.util.Map;

public interface ProtocolPresenter extends Presenter<ProtocolView> {

    final class ProtocolPresenterImpl extends Presenter.BasePresenter<ProtocolView> implements ProtocolPresenter {

        public ProtocolPresenterImpl(ProtocolView view) {
            super(view);
        }

        public void approve(int id) {
            Params params = new Params();
            ((Map) params).put("uid", id);
            Subscription subscription = ServiceProvider.instance.create(UserApi.class).consentAgree(params)
                    .compose(getSchedulerTransformer()).compose(getSchedulerTransformer())
                    .subscribe((Subscriber) new ResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Loading appears when the subscription starts, before any response
                            // arrives.
                            getView().showLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            // Only a successful response accepts the agreement; errors fall to
                            // ResponseHandler's own handling and the screen stays open.
                            getView().onAgreementAccepted();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Rx calls onCompleted only after the stream ends without error, so
                            // this hide step runs on that path alone.
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }
    }
}
