/*
 * Shows one park's charge records in a pull-to-refresh list. An instance initializer builds a
 * single view object that serves both as the list the base fragment asks for and as the view the
 * presenter reports to. Its refresh callback is rerouted to loadRecords, which asks the presenter
 * for the current park and time range. Tearing down the view cancels the presenter's request and
 * clears cached view lookups.
 */
package com.dortatec.iop.record.personnelaccount;

import android.view.View;

import com.dortatec.iop.api.services.bill.objects.KeeperChargeRecord;
import com.dortatec.iop.base.list.PullRefreshListView;

import java.util.HashMap;

public final class ChargeRecordFragment extends BaseAccountFragment<KeeperChargeRecord> {

    private final ChargeRecordView chargeView;
    private final ChargeRecordPresenter.ChargeRecordPresenterImpl presenter;
    private final PullRefreshListView<KeeperChargeRecord> baseListView;

    {

        // A refresh-state change from the list becomes a load, and its flag is passed on as the
        // update flag: true reloads page 1, false fetches the next page.
        chargeView = new ChargeRecordView.ChargeRecordViewImpl() {
            @Override
            public void setRefreshing(boolean flag) {
                loadRecords(flag);
            }
        };
        // The presenter is created after chargeView because it needs the view; baseListView is
        // that same object typed as the list.
        presenter = new ChargeRecordPresenter.ChargeRecordPresenterImpl(chargeView);
        baseListView = chargeView;
    }

    @Override
    protected PullRefreshListView<KeeperChargeRecord> getPullRefreshListView() {
        return baseListView;
    }

    @Override
    public void loadRecords(boolean update) {
        presenter.loadRecords(getParkCode(), getStartTime(), getEndTime(), update);
    }

    @Override
    public void onDestroyView() {
        // The presenter's subscriptions are dropped before the base class destroys the view.
        presenter.unsubscribe();
        super.onDestroyView();
        clearViewCache();
    }

    private HashMap _$_findViewCache;

    /**
     * Lookups are memoized per id. With no fragment view yet, null is returned and nothing is
     * cached, so a later call can still find the view.
     */
    @Override
    public View findCachedView(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(viewId);
        if (view == null) {
            View v = getView();
            if (v == null) {
                return null;
            }
            view = v.findViewById(viewId);
            _$_findViewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void refresh() {
        chargeView.autoRefresh();
    }
}
