/*
 * Lists charger statistics for the park and time range that BaseAccountFragment receives. One
 * anonymous ChargeSummaryViewImpl is the presenter's view, is the list handed to the base
 * fragment, and carries the list's refresh and paging requests into loadRecords. loadRecords
 * passes the stored park code and times to BillRecordPresenter, which pages through the results.
 */
package com.dortatec.iop.record.personnelaccount;

import android.view.View;

import com.dortatec.iop.api.services.bill.objects.ChargerStat;
import com.dortatec.iop.base.list.PullRefreshListView;

import java.util.HashMap;

public final class BillRecordAccountFragment extends BaseAccountFragment<ChargerStat.ChargerStatItem> {

    /**
     * Must be declared before presenter and listView, because their initializers read this field
     * and would otherwise get null.
     */
    private final ChargeSummaryView.ChargeSummaryViewImpl view = new ChargeSummaryView.ChargeSummaryViewImpl() {
        @Override
        public void setRefreshing(boolean isRefresh) {
            BillRecordAccountFragment.this.loadRecords(isRefresh);
        }
    };

    private final BillRecordContract.BillRecordPresenter presenter =
            new BillRecordContract.BillRecordPresenter((ChargeSummaryView) view);

    private final PullRefreshListView<ChargerStat.ChargerStatItem> listView =
            (PullRefreshListView<ChargerStat.ChargerStatItem>) view;

    @Override
    public void refresh() {
        view.autoRefresh();
    }

    @Override
    protected PullRefreshListView<ChargerStat.ChargerStatItem> getPullRefreshListView() {
        return listView;
    }

    @Override
    public void loadRecords(boolean isRefresh) {
        // Uses the throwing getters, so this only works after onQueryEvent has stored the
        // parameters.
        presenter.queryRecords(getParkCode(), getStartTime(), getEndTime(), isRefresh);
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before the base class unregisters from EventBus and clears
        // cached views.
        presenter.unsubscribe();
        super.onDestroyView();
        clearViewCache();
    }

    private HashMap viewCache;

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View findViewById = (View) viewCache.get(id);
        if (findViewById == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            findViewById = view.findViewById(id);
            viewCache.put(Integer.valueOf(id), findViewById);
        }
        return findViewById;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
