/*
 * Presenter for the older add-auth flow: for a park code it fetches the VplType list and the
 * park's ChannelInfo list, and it posts a new auth built from caller-supplied Params. Every
 * request follows the same chain: an API call, then getSchedulerTransformer() from the base
 * presenter, then a ResponseHandler whose callbacks push results into the AddAuthView given to the
 * constructor. The two load calls hand their subscriptions to addSubscription. The submit call
 * instead passes its subscription to bindSubscription together with the presenter.
 */
package com.dortatec.iop.manager.auth.add;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ItemList;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.AuthApiImpl;
import com.dortatec.iop.api.services.auth.objects.ChannelInfo;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import java.util.List;

import rx.Subscription;

public interface OldAuthAddPresenter extends Presenter<AddAuthView> {

    void loadVplTypes(String parkCode);

    void loadAuthConfig(String parkCode);

    void submitOldAuth(final Params params);

    final class AuthAddPresenterImpl extends Presenter.BasePresenter<AddAuthView> implements OldAuthAddPresenter {

        public AuthAddPresenterImpl(AddAuthView view) {
            super(view);
        }

        @Override
        public void loadVplTypes(String parkCode) {
            // Wraps the park code into a fresh ParkRequest through withParkCode. The resulting
            // subscription is handed to the base presenter's addSubscription.
            addSubscription(
                    ServiceProvider.instance.create(AuthApi.class)
                            .queryVplTypes(ParkCodeKt.withParkCode(new ParkRequest(), parkCode))
                            .compose(getSchedulerTransformer())

                            .subscribe(new ResponseHandler<DataResponse<ItemList<VplType>>>() {

                                @Override
                                protected void onSuccess(DataResponse<ItemList<VplType>> response) {
                                    List<VplType> items;
                                    ItemList<VplType> data = response.getData();
                                    // The view is called only when there is a data block and its
                                    // item list is non-null. Otherwise setAuthTypes is not called
                                    // at all, and the view keeps whatever types it showed before.
                                    if (data != null && (items = data.getItems()) != null) {
                                        getView().setAuthTypes(items);
                                    }
                                }
                            }));
        }

        @Override
        public void loadAuthConfig(String parkCode) {
            addSubscription(ServiceProvider.instance.create(AuthApi.class)
                    .queryChannelInfo(ParkCodeKt.withParkCode(new ParkRequest(), parkCode))
                    .compose(getSchedulerTransformer())

                    .subscribe(new ResponseHandler<DataResponse<ItemList<ChannelInfo>>>() {

                        @Override
                        protected void onSuccess(DataResponse<ItemList<ChannelInfo>> response) {
                            ItemList<ChannelInfo> data = response.getData();
                            // Unlike loadVplTypes, a missing data block still reaches the view, as
                            // a null list. setParkEntranceExitList therefore receives null
                            // whenever the response carries no data.
                            getView().setParkEntranceExitList(data != null ? data.getItems() : null);
                        }
                    }));
        }


        @Override
        public void submitOldAuth(final Params params) {
            // Goes through AuthApiImpl.INSTANCE instead of an AuthApi created by ServiceProvider.
            // The Params object is passed on exactly as the caller built it.
            Subscription subscription = AuthApiImpl.INSTANCE
                    .addAuthRequest(params)
                    .compose(getSchedulerTransformer())

                    .subscribe(new ResponseHandler<Response>() {

                        // onStart shows the second loading indicator and onCompleted hides it. The
                        // super calls keep the base handler's own start and completion steps in
                        // place.
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            getView().showInvalidInput();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            getView().dismissLoading2();
                        }
                    });
            // Binding happens after subscribe has returned. With rx subscribe the request is
            // already running by this point.
            bindSubscription(subscription, this);
        }

    }
}
