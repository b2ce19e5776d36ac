/*
 * Loads the daily income report for a park over a date range and passes it to an IncomeView.
 * loadIncome cancels any earlier request, calls the statistics service and applies the scheduler
 * transformer. It registers the subscription with the base presenter so that a later call or
 * teardown can cancel it.
 */
package com.dortatec.iop.stat.income;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.PayReport;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscriber;
import rx.Subscription;

public interface IncomeContract extends Presenter<IncomeView> {

  final class IncomePresenter extends BasePresenter<IncomeView> implements IncomeContract {

    public IncomePresenter(final IncomeView view) {
      super(view);
    }

    public void loadIncome(final String parkCode, final String startDate, final String endDate) {
      // Unsubscribing first means a slow earlier request cannot overwrite results for a newer date
      // range.
      unsubscribe();
      final Subscription s = StatisticsApi.DefaultArguments.dailyIncome(ServiceProvider.instance.create(StatisticsApi.class),
          null, parkCode, startDate, endDate, 1, null)
          .compose(this.<DataResponse<PayReport>>getSchedulerTransformer())
          .subscribe(new ResponseHandler<DataResponse<PayReport>>() {
            @Override
            protected void onSuccess(final DataResponse<PayReport> response) {
              // Null data is forwarded unchanged; BaseIncomeView turns it into null table items.
              IncomePresenter.this.getView().bindIncomeData(response.getData());
            }
          });
      addSubscription(s);
    }
  }
}
