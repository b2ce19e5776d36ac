/*
 * Defines and implements the presenter behind the temporary authorization screen. loadParkVersion
 * fetches the park info and tells the view whether temporary mode applies, based on an upgrade
 * check of the park's arm version. addTempAuth builds one AuthQuery from the stored park, with
 * type, park code, validity window and a recharge of 0. It packs that query with a single plate
 * into add params and posts them through AuthApiImpl. While the request runs, a loading indicator
 * is shown; on success the view's onCancel is called. Both subscriptions are handed to the base
 * presenter so unsubscribing can cancel them.
 */
package com.dortatec.iop.manager.auth.add;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthApiImpl;
import com.dortatec.iop.api.services.auth.request.AuthQuery;
import com.dortatec.iop.api.services.auth.request.AuthRequestApi;
import com.dortatec.iop.api.services.auth.request.AuthRequestApiImpl;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.api.services.park.objects.Version;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.database.ParkStore;
import com.dortatec.iop.support.clipboard.VersionChecker;

import rx.Subscription;

public interface TempAuthAddPresenter extends Presenter<TempAuthView> {

    /**
     * Loads the park's info and sets the view's temporary mode from its version.
     */
    void loadParkVersion(String parkCode);

    /**
     * Submits one temporary authorization for a single plate over the given time window.
     */
    void addTempAuth(String authType, String parkCode, String username, String plate, String startDate,
                     String endDate, String memo);

    final class TempAuthAddPresenterImpl extends Presenter.BasePresenter<TempAuthView> implements TempAuthAddPresenter {

        public TempAuthAddPresenterImpl(TempAuthView view) {
            super(view);
        }

        @Override
        public void loadParkVersion(String parkCode) {
            // Registered through addSubscription so the base presenter tracks it for
            // unsubscribing.
            addSubscription(ServiceProvider.instance.create(ParkService.class).getParkInfo(parkCode)
                    .compose(getSchedulerTransformer())

                    .subscribe(new ResponseHandler<DataResponse<ParkInfo>>() {
                        @Override
                        protected void onSuccess(DataResponse<ParkInfo> response) {
                            TempAuthView view = getView();
                            VersionChecker checker = VersionChecker.INSTANCE;
                            Version.Parser parser = Version.Companion;
                            ParkInfo data = response.getData();
                            // If the data or its arm version is missing, setTemporary is not
                            // called and the view keeps its current mode.
                            if (data != null) {
                                String armVersion = data.getArmVersion();
                                if (armVersion != null) {
                                    // The version string is parsed first, and the view gets the
                                    // checker's upgrade-required result.
                                    view.setTemporary(checker.isUpgradeRequired(parser.parse(armVersion)));
                                }
                            }
                        }
                    }));
        }

        @Override
        public void addTempAuth(String authType, String parkCode, String username, String plate, String startDate, String endDate, String memo) {
            // "<username>临时授权"
            String authName = username + "\u4e34\u65f6\u6388\u6743";

            // May be null when the store has no park for this code; it is passed to AuthQuery as
            // is.
            ParkInfo park = ParkStore.instance.findParkByCode(parkCode);
            AuthQuery query = new AuthQuery(park)
                    .filterAuthType(authType)
                    .filterParkCode(parkCode)
                    .setValidBeginTime(startDate)
                    .setValidEndTime(endDate)
                    .setRecharge(0);

            // The name is built from the username, the amount is 0, the plate list holds exactly
            // the one plate, and the phone and address are null.
            Params params = AuthRequestApi.AuthRequestApiDefaults
                    .addOld(
                            AuthRequestApiImpl.INSTANCE,
                            parkCode,
                            authName,
                            0,
                            kotlin.collections.CollectionsKt.listOf(plate),
                            null,
                            null,
                            memo, 0, 0, new AuthQuery[]{query},
                            432, null);
            Subscription subscription = AuthApiImpl.INSTANCE
                    .addAuthRequest(params)
                    .compose(getSchedulerTransformer())

                    .subscribe(new ResponseHandler<Response>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // The loading indicator appears when the subscription starts, before
                            // any response arrives.
                            getView().showLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            // In the fragment, onCancel shows the success toast and finishes the
                            // activity.
                            getView().onCancel();
                        }

                        @Override
                        public void onCompleted() {
                            // The loading indicator is dismissed here in onCompleted rather than
                            // in onSuccess.
                            getView().dismissLoading2();
                        }
                    });
            // Ties the request subscription to this presenter, alongside the one from
            // loadParkVersion.
            bindSubscription(subscription, this);
        }

    }
}
