/*
 * Loads and updates the parking-space figures of one park through ParkService and reports them to
 * a SpaceView. loadParkSpaces fetches the space statement and shows the total and empty counts.
 * Only after that succeeds does it ask for the park info, which decides whether the actual-empty
 * field may be edited. submitActualEmpty sends the entered value as a park modification. Each
 * request shows a loading message when it starts and dismisses it when it completes, and all three
 * run through the presenter's scheduler transformer.
 */
package com.dortatec.iop.manager.space;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.core.ParkRequest;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.params.ParkModifyRequest;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.api.services.park.objects.ParkSpace;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iopcommon.R;

public interface SpacePresenter extends Presenter<SpaceView> {

    void loadParkSpaces(String parkCode);

    void submitActualEmpty(String parkCode, int actualEmpty);

    final class SpacePresenterImpl extends BasePresenter<SpaceView> implements SpacePresenter {

        public SpacePresenterImpl(SpaceView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        @Override
        public void loadParkSpaces(final String parkCode) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            // Starts the chain: statement request first, then the permission query from its
            // success handler.
            requestParkSpaces(parkCode);
        }

        private void requestParkSpaces(final String parkCode) {
            ServiceProvider.instance
                    .create(ParkService.class)
                    .getSpaceStatement(ParkCodeKt.withParkCode(new ParkRequest(), parkCode))
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<ParkSpace>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Submit is disabled while figures reload, so no value can be sent
                            // against stale totals; here it is never re-enabled, which is left to
                            // the view's text input handling.
                            getView().disableSubmit();
                            getView().showLoadingMessage(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<ParkSpace> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            final ParkSpace data = response.getData();
                            // With no data both counts show 0, and since the view takes the total
                            // as its capacity, any number typed afterwards is cut down to 0.
                            getView().showSpaces(data != null ? data.getTotalSpace() : 0,
                                    data != null ? data.getEmptySpace() : 0);
                            // The permission query is chained only on success, so a failed
                            // statement request leaves the field's editability unchanged.
                            queryModifyPermission(parkCode);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            getView().dismissLoading2();
                        }
                    });
        }

        private void queryModifyPermission(String parkCode) {
            ServiceProvider.instance
                    .create(ParkService.class)
                    .getParkInfo(parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<ParkInfo>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // This shows its own loading message, and its completion dismisses it,
                            // separately from the statement request's.
                            getView().showLoadingMessage(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<ParkInfo> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            final SpaceView view = getView();
                            final ParkInfo data = response.getData();
                            // Missing park info counts as not modifiable, which disables the
                            // actual-empty field.
                            view.setActualEditable(data != null ? data.getCanModify() : false);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            getView().dismissLoading2();
                        }
                    });
        }

        @Override
        public void submitActualEmpty(String parkCode, int actualEmpty) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            ServiceProvider.instance
                    .create(ParkService.class)
                    .modifyPark(((ParkModifyRequest) ParkCodeKt.withParkCode(new ParkModifyRequest(), parkCode)).setModifyType(actualEmpty))
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoadingMessage(R.string.submitting);
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // Success only notifies the view; the figures are not reloaded here.
                            getView().onSubmitSuccess();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            getView().dismissLoading2();
                        }
                    });
        }
    }
}
