package com.dortatec.iop.stat.flow;

import com.dortatec.iop.api.ApiFactory;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.FlowStats;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import g.k;
import g.l;

public interface FlowContract extends Presenter<FlowView> {

  final class FlowPresenter extends BasePresenter<FlowView> implements FlowContract {

    public FlowPresenter(final FlowView view) {
      super(view);
    }

    public void loadFlow(final String parkCode, final String startDate, final String endDate) {
      // Drops the previous request, so a slow earlier response cannot overwrite newer data.
      unsubscribe();
      final l s = StatisticsApi.DefaultImpls.getFlow$default(ApiFactory.INSTANCE.create(StatisticsApi.class),
          null, parkCode, startDate, endDate, 1, null)
          .a(getSchedulerTransformer())
          .b((k) new ResponseHandler<DataResponse<FlowStats>>() {
            @Override
            protected void handleResponse(final DataResponse<FlowStats> response) {
              // The data may be null. bindFlowData treats null as empty.
              FlowPresenter.this.getView().bindFlowData(response.getData());
            }
          });
      addSubscription(s);
    }
  }
}
