/*
 * Loads charger statistics page by page for a park and time range and pushes them into a
 * ChargeSummaryView. Each queryRecords call first calls unsubscribe(), then asks BillApi for 30
 * items of the chosen page and registers the new subscription with addSubscription. On success the
 * summary, for the first page only, and the items go to the view. Both failure callbacks call
 * finishLoading.
 */
package com.dortatec.iop.record.personnelaccount;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.services.bill.BillApi;
import com.dortatec.iop.api.services.bill.objects.ChargerStat;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;

public interface BillRecordContract extends Presenter<ChargeSummaryView> {

    final class BillRecordPresenter extends BasePresenter<ChargeSummaryView>
            implements BillRecordContract {

        /**
         * Holds the last page that loaded successfully and changes only in onSuccess, so a failed
         * load-more asks for the same page again. For example, with pageIndex 3 a load-more
         * requests page 4, and after a failure the next one requests page 4 as well.
         */
        private int pageIndex = 1;

        public BillRecordPresenter(ChargeSummaryView view) {
            super(view);
        }

        public void queryRecords(final String parkCode,
                                 final String startTime, final String endTime,
                                 final boolean isRefresh) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(startTime, "startTime");
            Intrinsics.checkParameterIsNotNull(endTime, "endTime");
            unsubscribe();
            // Refresh restarts at page 1. Because pageIndex starts at 1 and only takes values of
            // nextPage, nextPage is 1 only on refresh.
            final int nextPage = isRefresh ? 1 : pageIndex + 1;

            final Subscription subscription = ServiceProvider.instance.create(BillApi.class).chargerStat(
                    parkCode, nextPage, 30, startTime, endTime, 0)
                    .compose(this.<ChargerStat>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<ChargerStat>() {
                        @Override
                        protected void onSuccess(ChargerStat response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // The summary comes only with the first page, so loading further pages
                            // leaves the shown totals unchanged.
                            if (nextPage == 1) {
                                BillRecordPresenter.this.getView().setSummary(response.getSummary());
                            }
                            BillRecordPresenter.this.getView().updateData(response.getItems(), isRefresh);
                            pageIndex = nextPage;
                        }

                        @Override
                        protected void logError(int code, String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                            super.logError(code, message);
                            // Gives the view the same refresh or load-more mode the request was
                            // started with, so it can leave that loading state.
                            BillRecordPresenter.this.getView().finishLoading(isRefresh);
                        }

                        @Override
                        public void onError(Throwable t) {
                            Intrinsics.checkParameterIsNotNull(t, "t");
                            super.onError(t);
                            BillRecordPresenter.this.getView().finishLoading(isRefresh);
                        }
                    });
            addSubscription(subscription);
        }
    }
}
