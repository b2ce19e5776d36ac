/*
 * Loads daily traffic statistics for a park over a date range and hands them to a FlowView.
 * loadFlow cancels any earlier request, calls the statistics service and applies the presenter's
 * scheduler transformer. It then registers the new subscription with the base presenter so it can
 * be cancelled later.
 */
package com.dortatec.iop.stat.flow;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.FlowStats;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscriber;
import rx.Subscription;

public interface FlowContract extends Presenter<FlowView> {

  final class FlowPresenter extends BasePresenter<FlowView> implements FlowContract {

    public FlowPresenter(final FlowView view) {
      super(view);
    }

    public void loadFlow(final String parkCode, final String startDate, final String endDate) {
      // Cancelling first means only the newest date range's response can reach the view.
      unsubscribe();
      final Subscription s = StatisticsApi.DefaultArguments.dailyTraffic(ServiceProvider.instance.create(StatisticsApi.class),
          null, parkCode, startDate, endDate, 1, null)
          .compose(this.<DataResponse<FlowStats>>getSchedulerTransformer())
          .subscribe(new ResponseHandler<DataResponse<FlowStats>>() {
            @Override
            protected void onSuccess(final DataResponse<FlowStats> response) {
              // The data is forwarded as is, even when null; BaseFlowView passes null on as null
              // table items.
              FlowPresenter.this.getView().bindFlowData(response.getData());
            }
          });
      addSubscription(s);
    }
  }
}
