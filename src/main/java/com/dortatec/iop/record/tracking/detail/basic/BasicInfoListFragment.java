/*
 * Lists basic-info records for one plate in one car park, with pull-to-refresh. The anonymous
 * BasicInfoListView is both the list view handed to the base class and the presenter's view. Each
 * setRefreshing call asks the presenter to load data for the stored park code and plate, and the
 * presenter pushes the results back into that same view. The presenter's subscriptions are
 * released in onDestroy.
 */
package com.dortatec.iop.record.tracking.detail.basic;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.base.fragment.RecyclerViewFragment;
import com.dortatec.iop.base.list.PullRefreshListView;

import java.util.HashMap;

public final class BasicInfoListFragment extends RecyclerViewFragment<VehicleBasicInfo> {
    private String parkCode;
    private String plate;
    private HashMap viewCache;
    /**
     * The refresh flag is ignored, so any setRefreshing call triggers a load; the presenter field
     * is read only when the callback runs, after construction has finished.
     */
    private final BasicInfoListView refreshListener = new BasicInfoListView() {
        @Override
        public void setRefreshing(boolean refresh) {
            presenter.loadBasicInfo(parkCode, plate);
        }
    };
    /**
     * This must stay declared after refreshListener, since field initializers run in order and the
     * presenter needs the listener as its view.
     */
    private final BasicInfoPresenter presenter = new BasicInfoPresenter.BasicInfoPresenterImpl(this.refreshListener);
    private final PullRefreshListView<VehicleBasicInfo> pullRefreshListView = this.refreshListener;

    @Override
    protected PullRefreshListView<VehicleBasicInfo> getPullRefreshListView() {
        return this.pullRefreshListView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both strings are required: a missing one fails the null check here. Without arguments
        // the fields stay null, and the presenter's parameter check throws on the first refresh.
        Bundle it = getArguments();
        if (it != null) {
            String string = it.getString("extra-park-code");
            Intrinsics.checkExpressionValueIsNotNull(string, "bundle.getString(Constants.EXTRA_PARK_CODE)");
            this.parkCode = string;
            String string2 = it.getString("extra-data");
            Intrinsics.checkExpressionValueIsNotNull(string2, "bundle.getString(Constants.EXTRA_DATA)");
            this.plate = string2;
        }
    }

    @Override
    public void onDestroy() {
        this.presenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
