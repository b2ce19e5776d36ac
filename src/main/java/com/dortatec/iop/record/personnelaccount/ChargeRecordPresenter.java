/*
 * Loads paged charge records for one park and date range from the bill service and pushes them to
 * the view. Each call drops earlier subscriptions, builds a query for page 1 or the page after the
 * last loaded one at 30 items per page, and subscribes through the shared scheduler transformer.
 * On success the items go to the view and the page counter advances. Either error path ends the
 * view's loading state instead.
 */
package com.dortatec.iop.record.personnelaccount;

import rx.Subscription;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.core.PagedParkRequestKt;
import com.dortatec.iop.api.core.ParkCodeKt;
import com.dortatec.iop.api.response.FlatItemsResponse;
import com.dortatec.iop.api.services.bill.BillApi;
import com.dortatec.iop.api.services.bill.objects.KeeperChargeRecord;
import com.dortatec.iop.api.services.bill.query.BillQuery;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

public interface ChargeRecordPresenter extends Presenter<ChargeRecordView> {

    final class ChargeRecordPresenterImpl extends BasePresenter<ChargeRecordView> implements ChargeRecordPresenter {

        public ChargeRecordPresenterImpl(ChargeRecordView view) {
            super(view);
        }

        /**
         * 查询收费记录
         */
        public void loadRecords(String parkCode, String startTime, String endTime, boolean isUpdate) {
            // Earlier subscriptions are dropped through the base presenter before this query
            // starts.
            unsubscribe();
            // Example: after pages 1 and 2 have loaded, page is 2, so a load-more asks for page 3
            // while a refresh asks for page 1.
            final int nextPage = isUpdate ? 1 : page + 1;
            BillQuery query = PagedParkRequestKt.withPageItems(
                    PagedParkRequestKt.withPage(
                            ParkCodeKt.withParkCode(new BillQuery(), parkCode)
                                    .beginDate(startTime).endDate(endTime), nextPage),
                    30);
            final Subscription s = ServiceProvider.instance.create(BillApi.class)
                    .chargeList(query)
                    .compose(getSchedulerTransformer())
                    .subscribe(new ResponseHandler<FlatItemsResponse<KeeperChargeRecord>>() {
                        @Override
                        public void onSuccess(final FlatItemsResponse<KeeperChargeRecord> response) {
                            getView().updateData(response.getItems(), isUpdate);
                            // The counter moves only on success, so a failed load-more requests
                            // the same page again next time.
                            page = nextPage;
                        }

                        @Override
                        protected void logError(int code, String message) {
                            super.logError(code, message);
                            getView().finishLoading(isUpdate);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            getView().finishLoading(isUpdate);
                        }
                    });
            addSubscription(s);
        }

        /**
         * Last page that loaded successfully; starts at 1.
         */
        private int page = 1;
    }
}
