/*
 * Fetches one park's details from ParkService, stores them through OrmDatabase and shows them on
 * the AuthParkView. A reply without data is ignored, so neither the store nor the view changes.
 */
package com.dortatec.iop.manager.auth.list;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.database.OrmDatabase;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscriber;

/**
 * 加载当前停车场操作
 *
 */
public interface AuthParkContract extends Presenter<AuthParkView> {

    final class AuthParkPresenterImpl extends BasePresenter<AuthParkView> implements AuthParkContract {

        public AuthParkPresenterImpl(AuthParkView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        /**
         * 加载停车场信息
         *
         * @param parkCode 停车场编码
         */
        public void loadPark(final String parkCode) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            ServiceProvider.instance.create(ParkService.class)
                    .getParkInfo(parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe((Subscriber<? super DataResponse<ParkInfo>>) new ResponseHandler<DataResponse<ParkInfo>>() {

                        @Override
                        protected void onSuccess(DataResponse<ParkInfo> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            final ParkInfo info = response.getData();
                            if (info != null) {
                                // The requested code is set on the returned info before saving, so
                                // the stored row and the view both carry the code that was asked
                                // for, whatever the response held.
                                info.setParkCode(parkCode);
                                OrmDatabase.instance.save2(info);
                                // The view is updated after the local save; AuthListHeaderBinder,
                                // for example, switches its add button and tip here.
                                getView().showParkInfo(info);
                            }
                        }
                    });
        }
    }

}
