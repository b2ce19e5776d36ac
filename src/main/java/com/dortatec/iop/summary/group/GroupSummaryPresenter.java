/*
 * Fetches a daily charge summary for the given parks and date and hands it to the attached view's
 * header. loadSummary builds the request, applies the base presenter's scheduler transformer, and
 * registers the subscription with the presenter so it is released along with it.
 */
package com.dortatec.iop.summary.group;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.statistics.StatisticsApi;
import com.dortatec.iop.api.services.park.model.ChargeInfo;
import com.dortatec.iop.base.list.Presenter;
import com.dortatec.iop.base.network.ResponseHandler;

import rx.Subscription;

public interface GroupSummaryPresenter extends Presenter<GroupSummaryDataView> {

    void loadSummary(String parkIds, String queryDate);

    final class GroupSummaryPresenterImpl extends BasePresenter<GroupSummaryDataView> implements GroupSummaryPresenter {

        public GroupSummaryPresenterImpl(GroupSummaryDataView view) {
            super(view);
        }


        @Override
        public void loadSummary(String parkIds, String queryDate) {
            // Only parkIds and queryDate vary between calls; the null arguments and the literal 4
            // are the same on every request.
            Subscription it = StatisticsApi.DefaultArguments.dailySummary(ServiceProvider.instance.create(StatisticsApi.class),
                    parkIds, queryDate, null, 4, null).compose(this.<DataResponse<ChargeInfo>>getSchedulerTransformer()).subscribe(new ResponseHandler<DataResponse<ChargeInfo>>() {
                @Override
                protected void onSuccess(DataResponse<ChargeInfo> response) {
                    GroupSummaryDataView view = GroupSummaryPresenterImpl.this.getView();
                    ChargeInfo data = response.getData();
                    // A response without data leaves the header as it was rather than clearing it.
                    if (data != null) {
                        view.configureHeader(data);
                    }
                }
            });
            addSubscription(it);
        }
    }
}
