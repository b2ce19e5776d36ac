/*
 * Defines and implements a presenter that fetches card configurations for a park and passes them
 * to an AuthTagsView. loadAuth tags a new ParkRequest with the park code, calls
 * AuthApi.queryCardConfs, applies the base presenter's scheduler transformer and subscribes with a
 * ResponseHandler. The resulting subscription is handed to addSubscription on the base presenter.
 */
package com.dortatec.iop.manager.auth.add;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ItemList;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.objects.CardConfig;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.base.network.ResponseHandler;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscriber;
import rx.Subscription;

public interface AuthAddPresenter extends Presenter<AuthTagsView> {
    void loadAuth(String parkCode);

    public static final class AuthAddPresenterImpl extends Presenter.BasePresenter<AuthTagsView> implements AuthAddPresenter {
        @Override
        public void loadAuth(final String parkCode) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Subscription it = ((AuthApi) ServiceProvider.instance.create(AuthApi.class)).queryCardConfs(ParkCodeKt.withParkCode(new ParkRequest(), parkCode))
                    .compose(this.getSchedulerTransformer()).subscribe((Subscriber) (new ResponseHandler() {
                @Override
                public void onSuccess(Response response) {
                    // Success responses are cast to DataResponse. handleResponse then forwards the
                    // item list, or null when the response has no data, so the view must accept a
                    // null list.
                    this.handleResponse((DataResponse) response);
                }

                protected void handleResponse(DataResponse<ItemList<CardConfig>> response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    AuthTagsView view = (AuthTagsView) AuthAddPresenterImpl.this.getView();
                    ItemList data = (ItemList) response.getData();
                    view.showAuthTags(data != null ? data.getItems() : null);
                }
            }));
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // Registering the subscription with the base presenter keeps it reachable after
            // loadAuth returns.
            this.addSubscription(it);
        }

        public AuthAddPresenterImpl(AuthTagsView view) {
            // The view is checked only after super(view) has received it.
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }
}
