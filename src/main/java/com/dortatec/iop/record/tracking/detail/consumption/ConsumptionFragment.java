/*
 * Shows the consumption order list for one plate and park code read from the fragment arguments.
 * An anonymous list view forwards each refresh or load-more to presenter.loadOrders, and the
 * presenter delivers results back to that same view. onDestroy unsubscribes the presenter before
 * the fragment is destroyed.
 */
package com.dortatec.iop.record.tracking.detail.consumption;

import android.os.Bundle;

import com.dortatec.iop.api.services.mall.objects.ParkingOrder;
import com.dortatec.iop.base.fragment.RecyclerViewFragment;
import com.dortatec.iop.base.list.PullRefreshListView;

/**
 * 消费记录列表
 */
public final class ConsumptionFragment extends RecyclerViewFragment<ParkingOrder> {

    private String plate;
    private String parkCode;

    private final ConsumptionListFragment callback = new ConsumptionListFragment() {
        @Override
        public void setRefreshing(boolean refresh) {
            // presenter, plate and parkCode are read when a load starts, which is after
            // construction and onCreate. Their declaration order and late assignment therefore do
            // not matter.
            presenter.loadOrders(plate, parkCode, refresh);
        }
    };
    private final PullRefreshListView<ParkingOrder> view = callback;
    private final ConsumptionContract.ConsumptionPresenter presenter = new ConsumptionContract.ConsumptionPresenter(callback);

    @Override
    protected PullRefreshListView<ParkingOrder> getPullRefreshListView() {
        return this.view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            parkCode = bundle.getString("extra-park-code");
            plate = bundle.getString("extra-data");
        }
    }

    @Override
    public void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}
