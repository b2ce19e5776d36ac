/*
 * Fragment that lists a park's cars needing attention, with a create button that is hidden when
 * the fragment is used for searching. One inner ListCallbacks object is the pull-refresh list
 * handed to the base fragment and also the view the presenter reports to. The presenter drives
 * loading through it, and its list callbacks go back to the presenter. The park comes from
 * getParkInfo(), and every request is skipped while there is no park or park code.
 */
package com.dortatec.iop.manager.unhealthycar.unhealthy.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.manager.MgtRouter;
import com.dortatec.iop.manager.unhealthycar.ParkSearchFragment;
import com.dortatec.iopcommon.R;
import com.phillipcalvin.iconbutton.IconButton;

import java.util.HashMap;

// 停车管理 - 需要关注车辆
public final class UnhealthyCarListFragment extends ParkSearchFragment<UnhealthyCar> {

    private HashMap viewCache;
    private final ListCallbacks
            callbacks = new ListCallbacks();
    /**
     * Aliases callbacks, so the base class's list and the presenter's view are the same object.
     * That is why callbacks is declared above the fields that use it.
     */
    private final PullRefreshListView<UnhealthyCar> recordView = callbacks;
    private final UnhealthyCarPresenter presenter =
            new UnhealthyCarPresenter.UnhealthyCarPresenterImpl(callbacks);

    @Override
    protected PullRefreshListView<UnhealthyCar> getPullRefreshListView() {
        return recordView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_unhealthy_car_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // In search mode no new car can be added from here.
        if (isForSearch()) {
            IconButton create = (IconButton) findCachedView(R.id.create);
            Intrinsics.checkExpressionValueIsNotNull(create, "create");
            create.setVisibility(View.GONE);
        } else {
            IconButton create = (IconButton) findCachedView(R.id.create);
            create.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // Without a selected park, the click does nothing.
                    User.ParkInfo parkInfo = getParkInfo();
                    if (parkInfo != null) {
                        // The intent is built with the fragment view's context, not the clicked button's
                        startActivityForCallback(MgtRouter.instance.buildAddUnhealthyCarIntent(view.getContext(), parkInfo),
                                new Function1<Intent, Unit>() {
                                    @Override
                                    public Unit invoke(Intent intent) {
                                        // When the add screen reports back through the callback,
                                        // the list reloads from page 1 so the new car can appear.
                                        callbacks.setRefreshing(true);
                                        return Unit.INSTANCE;
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * Bridges list and presenter events to the fragment. Because it is an inner class, it reads
     * the fragment's current park, search state and plate number on each call.
     */
    private class ListCallbacks extends UnhealthyCarListView.UnhealthyCarListDelegate {
        private ListCallbacks() {
        }

        @Override
        public void setRefreshing(boolean refresh) {
            User.ParkInfo parkInfo = getParkInfo();
            if (parkInfo != null) {
                String parkCode = parkInfo.getCode();
                if (parkCode != null) {
                    // refresh true loads page 1 and false loads the next page. The plate filter is
                    // sent only in search mode, so outside search the whole park is listed.
                    presenter.loadRecordsPage(parkCode, isSearchMode() ? getNumber() : null, refresh);
                }
            }
        }

        @Override
        protected boolean shouldAutoRefresh() {
            // A search list never loads by itself. It waits for a refresh triggered from the
            // search.
            return super.shouldAutoRefresh() && !isForSearch();
        }

        @Override
        protected boolean isAdapterEmpty() {
            // In search mode with an invalid number, this reports not empty even when the adapter
            // holds nothing.
            return super.isAdapterEmpty() && (!isForSearch() || isNumberValid());
        }

        @Override
        public void onRecordClick(UnhealthyCar unhealthyCar) {
            Intrinsics.checkParameterIsNotNull(unhealthyCar, "record");
            MgtRouter instance = MgtRouter.instance;
            Context context = UnhealthyCarListFragment.this.getContext();
            // A null context, as when the fragment is detached, makes the click a no-op.
            if (context != null) {
                instance.showUnhealthyCarDetail(context, unhealthyCar);
            }
        }

        @Override
        public void onRecordDelete(UnhealthyCar unhealthyCar) {
            Intrinsics.checkParameterIsNotNull(unhealthyCar, "record");
            UnhealthyCarPresenter target = presenter;
            User.ParkInfo parkInfo = getParkInfo();
            if (parkInfo != null) {
                String parkCode = parkInfo.getCode();
                if (parkCode != null) {
                    // After a successful delete, the presenter calls reloadRecords, which
                    // refreshes from page 1.
                    target.deleteRecord(parkCode, unhealthyCar.getId());
                }
            }
        }

        /**
         * Maps the presenter-facing names onto the fragment's own loading indicator.
         */
        @Override
        public void showLoading2() {
            showLoading();
        }

        @Override
        public void dismissLoading2() {
            hideLoading();
        }

        @Override
        public void showLoadingMessage(int pageNum) {
            UnhealthyCarListFragment.this.showLoadingMessage(pageNum);
        }

        @Override
        public boolean isSearchMode() {
            return isForSearch();
        }

        @Override
        public void reloadRecords() {
            setRefreshing(true);
        }
    }

    /**
     * Looks up views by id, remembering each hit in a lazily created map. Before the view exists,
     * or after it is gone, it returns null without caching. An id that findViewById cannot find is
     * stored as null and looked up again on the next call.
     */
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
        // Dropping cached views after the view is destroyed stops a recreated view from getting
        // views of the old hierarchy.
        clearViewCache();
    }
}
