package com.dortatec.iop.stat.income;

import com.dortatec.iop.api.ApiFactory;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.PayReport;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import g.k;
import g.l;

public interface IncomeContract extends Presenter<IncomeView> {

  final class IncomePresenter extends BasePresenter<IncomeView> implements IncomeContract {

    public IncomePresenter(final IncomeView view) {
      super(view);
    }

    public void loadIncome(final String parkCode, final String startDate, final String endDate) {
      // Cancels any in-flight load, so only the latest date range reaches the view.
      unsubscribe();
      final l s = StatisticsApi.DefaultImpls.getIncome$default(ApiFactory.INSTANCE.create(StatisticsApi.class),
          null, parkCode, startDate, endDate, 1, null)
          .a(getSchedulerTransformer())
          .b((k) new ResponseHandler<DataResponse<PayReport>>() {
            @Override
            protected void handleResponse(final DataResponse<PayReport> response) {
              // The data may be null. bindIncomeData handles that by clearing the items.
              IncomePresenter.this.getView().bindIncomeData(response.getData());
            }
          });
      addSubscription(s);
    }
  }
}
