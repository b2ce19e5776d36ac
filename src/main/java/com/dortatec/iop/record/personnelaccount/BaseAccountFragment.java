/*
 * Base class for list fragments that load records for a park and time range received over
 * EventBus. The fragment registers in onViewCreated and unregisters in onDestroyView. Because the
 * subscriber is sticky, it gets the latest posted ChargeRecordParams on registration as well as
 * any later ones. Each event stores the park code and times, then calls refresh() and
 * loadRecords(true), which subclasses implement. The getters throw until the first event has set
 * the fields, and findCachedView caches view lookups by id until clearViewCache is called.
 */
package com.dortatec.iop.record.personnelaccount;

import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.base.fragment.RecyclerViewFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseAccountFragment<T> extends RecyclerViewFragment<T> {

    public String parkCode;
    public String startTime;
    public String endTime;

    public abstract void refresh();

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true)
    public final void onQueryEvent(ChargeRecordParams event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        parkCode = event.getParkCode();
        // Times are padded to seconds so the range covers the whole end minute. For example, 08:30
        // becomes 08:30:00 and 17:45 becomes 17:45:59.
        startTime = event.getStartTime() + ":00";
        endTime = event.getEndTime() + ":59";
        refresh();
        loadRecords(true);
    }

    public abstract void loadRecords(boolean isRefresh);

    @SuppressWarnings("unused")
    public final String getParkCode() {
        final String v = parkCode;
        if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parkCode");
        }
        return v;
    }

    @SuppressWarnings("unused")
    public final String getStartTime() {
        final String v = startTime;
        if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("startTime");
        }
        return v;
    }

    @SuppressWarnings("unused")
    public final String getEndTime() {
        final String v = endTime;
        if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("endTime");
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        // Unregisters first so no event arrives while the view is torn down. The cache is then
        // cleared so views from the destroyed layout are not reused.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        clearViewCache();
    }

    private HashMap viewCache;

    @Override
    public View findCachedView(int id) {
        // Lookups miss on an id seen for the first time or on a cached null. A miss searches the
        // fragment's root view and returns null, without caching, when there is no root view.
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
