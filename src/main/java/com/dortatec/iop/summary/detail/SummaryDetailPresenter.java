/*
 * Declares and implements the presenter that loads one parking-stats summary for a time type, park
 * code and date and hands it to the detail view. The request is registered with addSubscription
 * and run through the presenter's scheduler transformer. The view is updated only on success with
 * non-null data, along with the date that was requested.
 */
package com.dortatec.iop.summary.detail;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.ParkingStats;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

public interface SummaryDetailPresenter extends Presenter<SummaryDetailView> {

    void querySummaryDetail(int timeType, String parkCode, String queryDate);

    final class SummaryDetailPresenterImpl extends BasePresenter<SummaryDetailView>
            implements SummaryDetailPresenter {

        public SummaryDetailPresenterImpl(SummaryDetailView view) {
            super(view);
        }

        @Override
        public void querySummaryDetail(int timeType, String parkCode, final String queryDate) {
            addSubscription(ServiceProvider.instance.create(StatisticsApi.class)
                    .getSummaryDataDetail(timeType, parkCode, queryDate)
                    .compose(this.<DataResponse<ParkingStats>>getSchedulerTransformer())
                    .subscribe(new ResponseHandler<DataResponse<ParkingStats>>() {
                        @Override
                        protected void onSuccess(DataResponse<ParkingStats> response) {
                            ParkingStats summary = response.getData();
                            // A successful response with null data leaves the view as it was
                            // instead of clearing it.
                            if (summary != null) {
                                getView().showSummaryDetail(summary, queryDate);
                            }
                        }
                    }));
        }
    }
}
