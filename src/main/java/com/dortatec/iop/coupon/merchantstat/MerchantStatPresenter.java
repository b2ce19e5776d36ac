/*
 * Loads per-merchant coupon statistics for a park and a date range and hands them to the view.
 * loadStats builds a CouponApi client, applies the base presenter's scheduler transformer, and
 * subscribes a ResponseHandler whose success callback passes the response data to
 * showMerchantStats.
 */
package com.dortatec.iop.coupon.merchantstat;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.coupon.CouponApi;
import com.dortatec.iop.api.services.coupon.objects.MerchantStat;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscriber;
import rx.Subscription;

import java.util.List;

public interface MerchantStatPresenter extends Presenter<MerchantStatView> {

    void loadStats(String parkCode, String startDate, String endDate);

    final class MerchantStatPresenterImpl extends Presenter.BasePresenter<MerchantStatView> implements MerchantStatPresenter {

        @Override
        public void loadStats(String parkCode, String startDate, String endDate) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(startDate, "startDate");
            Intrinsics.checkParameterIsNotNull(endDate, "endDate");
            Subscription subscription = ServiceProvider.instance.create(CouponApi.class).shopIssueStat(parkCode, startDate, endDate).compose(this.<DataResponse<List<MerchantStat>>>getSchedulerTransformer()).subscribe((Subscriber) new ResponseHandler<DataResponse<List<MerchantStat>>>() {
                @Override
                protected void onSuccess(DataResponse<List<MerchantStat>> response) {
                    // The response must be non-null, but its data may still be null, which
                    // showMerchantStats takes as clearing every list.
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    ((MerchantStatView) MerchantStatPresenterImpl.this.getView()).showMerchantStats(response.getData());
                }
            });
            // Each call adds one more subscription to the base presenter; nothing in this method
            // cancels an earlier one.
            addSubscription(subscription);
        }

        public MerchantStatPresenterImpl(MerchantStatView merchantStatView) {
            // Java requires the super call first, so the base presenter receives the view before
            // it is null-checked.
            super(merchantStatView);
            Intrinsics.checkParameterIsNotNull(merchantStatView, "view");
        }
    }
}
