/*
 * Fetches the daily charge summary for a park and date range and shows it in a
 * GroupSummaryDataView header. loadIncomeSummary cancels the previous request, queries the
 * statistics service and applies the presenter's scheduler transformer. It tracks the new
 * subscription so it can be cancelled. Only non-null data delivered to onSuccess reaches the view.
 */
package com.dortatec.iop.stat.income;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.ChargeInfo;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;
import com.dortatec.iop.summary.group.GroupSummaryDataView;

import rx.Subscriber;
import rx.Subscription;

public interface IncomeSummaryContract extends Presenter<GroupSummaryDataView> {

  final class IncomeSummaryPresenter extends BasePresenter<GroupSummaryDataView> implements IncomeSummaryContract {

    public IncomeSummaryPresenter(final GroupSummaryDataView view) {
      super(view);
    }

    public void loadIncomeSummary(final String parkCode, final String startDate,
                                  final String endDate) {
      // Dropping the previous subscription keeps a slow older response from reaching the header
      // after a new range has been requested.
      unsubscribe();
      final Subscription subscription = ServiceProvider.instance.create(StatisticsApi.class)
          .getDailySummary(parkCode, startDate, endDate)
          .compose(this.<DataResponse<ChargeInfo>>getSchedulerTransformer())
          .subscribe(new ResponseHandler<DataResponse<ChargeInfo>>() {
            @Override
            protected void onSuccess(final DataResponse<ChargeInfo> response) {
              final GroupSummaryDataView view = IncomeSummaryPresenter.this.getView();
              final ChargeInfo data = response.getData();
              // configureHeader requires non-null data, so an empty response leaves the current
              // header unchanged.
              if (data != null) {
                view.configureHeader(data);
              }
            }
          });
      addSubscription(subscription);
    }
  }
}
