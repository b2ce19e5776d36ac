/*
 * Fragment listing unhealthy-vehicle records for the park chosen through ParkSearchFragment, in
 * either list mode or plate-search mode. One anonymous AbstractRecordsView serves both as the list
 * view returned to the base class and as the RecordsView the presenter reports to, and it forwards
 * loading calls to the fragment. Refreshes go through searchTimeRange: list mode asks for records
 * in the picked time range, and search mode asks for records matching the typed number. Both modes
 * need a park that has a code. Tapping a record loads its traffic detail and, if one comes back,
 * opens it through RecordRouter.
 */
package com.dortatec.iop.manager.unhealthycar.records;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyRecord;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iop.manager.unhealthycar.ParkSearchFragment;
import com.dortatec.iop.record.RecordRouter;
import com.dortatec.iopcommon.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class UnhealthyRecordsFragment extends ParkSearchFragment<UnhealthyRecord> {

    /**
     * A separate cache from the base class field; findCachedView and clearViewCache here use only
     * this one.
     */
    private HashMap viewCache28;

    /**
     * Must be declared before presenter and pageView, because Java runs field initializers in
     * order and both read this field.
     */
    private final RecordsView.AbstractRecordsView viewCallback = new RecordsView.AbstractRecordsView() {
        @Override
        public boolean isTimeRangeHidden() {
            // Search mode hides the time picker, since its results are filtered by plate.
            return isForSearch();
        }

        @Override
        public void showLoading2() {
            UnhealthyRecordsFragment.this.showLoading();
        }

        @Override
        public void showLoadingMessage(int messageId) {
            UnhealthyRecordsFragment.this.showLoadingMessage(messageId);
        }

        @Override
        public void dismissLoading2() {
            UnhealthyRecordsFragment.this.hideLoading();
        }

        @Override
        public void getPtrFrameLayout(UnhealthyRecord record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            RecordsPresenter presenter = getPresenter(UnhealthyRecordsFragment.this);
            String id = record.getId();
            String parkCode = record.getParkCode();
            String vplNumber = record.getVplNumber();
            // A record without a plate cannot be looked up, so tapping it does nothing.
            if (vplNumber != null) {
                presenter.loadRecordDetail(id, parkCode, vplNumber);
            }
        }

        @Override
        public void showRecord(ParkRecord parkRecord) {
            Intrinsics.checkParameterIsNotNull(parkRecord, "record");
            RecordRouter router = RecordRouter.INSTANCE;
            Context context = UnhealthyRecordsFragment.this.getContext();
            // A detached fragment has no context, and the detail is then dropped without notice.
            if (context != null) {
                router.openTrafficDetail(context, parkRecord);
            }
        }

        @Override
        public void searchTimeRange(String startTime, String endTime, boolean refresh) {
            Intrinsics.checkParameterIsNotNull(startTime, "startTime");
            Intrinsics.checkParameterIsNotNull(endTime, "endTime");
            // List mode uses the picker times; search mode ignores them and filters by the stored
            // number instead.
            if (!isForSearch()) {
                RecordsPresenter presenter = getPresenter(UnhealthyRecordsFragment.this);
                User.ParkInfo parkInfo = getParkInfo();
                // Until a ParkEvent arrives, parkInfo is null and no request is made.
                if (parkInfo != null) {
                    String parkCode = parkInfo.getCode();
                    if (parkCode != null) {
                        presenter.loadRecordsByTime(startTime,
                            endTime,
                            parkCode,
                            refresh);
                    }
                }
            } else {
                RecordsPresenter presenter = getPresenter(UnhealthyRecordsFragment.this);
                String number = getNumber();
                User.ParkInfo parkInfo = getParkInfo();
                if (parkInfo != null) {
                    String parkCode = parkInfo.getCode();
                    if (parkCode != null) {
                        presenter.loadRecordsByVehicle(number,
                            parkCode,
                            refresh);
                    }
                }
            }
        }

        @Override
        protected boolean shouldAutoRefresh() {
            // Search mode never loads automatically; it waits for search().
            return super.shouldAutoRefresh() && !isForSearch();
        }

        @Override
        protected boolean isAdapterEmpty() {
            // In search mode an empty list counts as empty only when the number is valid; "AB"
            // with no results is not reported as empty, while "AB1" with no results is.
            if (super.isAdapterEmpty()) {
                if (!isForSearch()) {
                    return true;
                }
                return isNumberValid();
            }
            return false;
        }
    };

    /**
     * The presenter reports to the same object that serves as the list view.
     */
    private final RecordsPresenter presenter = new RecordsPresenter.RecordsPresenterImpl((RecordsView) viewCallback);

    private final PullRefreshListView<UnhealthyRecord> pageView = viewCallback;

    /**
     * Static accessor that viewCallback uses to reach the presenter field.
     */
    public static final RecordsPresenter getPresenter(UnhealthyRecordsFragment fragment) {
        return fragment.presenter;
    }

    @Override
    protected PullRefreshListView<UnhealthyRecord> getPullRefreshListView() {
        return this.pageView;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_unhealthy_park_records, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before teardown, so responses stop before the views they
        // update are gone.
        this.presenter.unsubscribe();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public View findCachedView(int id) {
        // Same memoization as ParkSearchFragment.findCachedView, but over viewCache28.
        if (this.viewCache28 == null) {
            this.viewCache28 = new HashMap<>();
        }
        View view = (View) this.viewCache28.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache28.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache28 != null) {
            this.viewCache28.clear();
        }
    }
}
