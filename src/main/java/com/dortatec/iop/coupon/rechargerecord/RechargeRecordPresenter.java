/*
 * Loads pages of coupon records for one park code and key through CouponApi.consumeRecords and
 * hands each page to the view's updateData. A refresh flag tells the view whether this is a first
 * page or a later one. The presenter keeps the number of the last loaded page and moves it forward
 * only when a response succeeds.
 */
package com.dortatec.iop.coupon.rechargerecord;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ItemList;
import com.dortatec.iop.api.services.coupon.CouponApi;
import com.dortatec.iop.api.services.coupon.objects.Coupon;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

/**
 * 优惠券充值记录列表
 *
 */
public interface RechargeRecordPresenter extends Presenter<RechargeRecordView> {
    final class Impl extends Presenter.BasePresenter<RechargeRecordView> implements RechargeRecordPresenter {

        /**
         * Page number of the last successful load. It starts at 1 and goes back to 1 only after a
         * refreshing load succeeds.
         */
        private int currentPage = 1;

        public Impl(final RechargeRecordView view) {
            super(view);
        }

        @Override
        public void loadRecords(final String parkCode, String key, final boolean refresh) {
            unsubscribe();
            // A refresh always asks for page 1; otherwise the request is for the page after the
            // last success, e.g. currentPage 3 gives 4. The request sends this page number
            // together with a fixed count of 30.
            final int nextPage = refresh ? 1 : currentPage + 1;

            final Subscription subscription = ServiceProvider.instance.create(CouponApi.class)
                    .consumeRecords(parkCode, key, nextPage, 30)
                    .compose(this.<DataResponse<ItemList<Coupon>>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<ItemList<Coupon>>>() {
                        @Override
                        protected void onSuccess(final DataResponse<ItemList<Coupon>> response) {
                            // Null data is passed on as a null list rather than skipped, with the
                            // same refresh flag.
                            getView().updateData(response.getData() != null ? response.getData().getItems() : null, refresh);
                            // currentPage moves only here, after success, so a failed load-more
                            // asks for the same page again next time.
                            currentPage = nextPage;
                        }

                        @Override
                        public void onError(final Throwable t) {
                            super.onError(t);
                            // onError always reports false to finishLoading, while logError below
                            // passes the refresh flag through.
                            getView().finishLoading(false);
                        }

                        @Override
                        protected void logError(final int errorCode, final String message) {
                            super.logError(errorCode, message);
                            getView().finishLoading(refresh);
                        }
                    });
            addSubscription(subscription);
        }
    }

    void loadRecords(String parkCode, String key, boolean refresh);
}
