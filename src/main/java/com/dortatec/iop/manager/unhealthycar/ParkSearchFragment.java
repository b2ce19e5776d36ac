/*
 * Base list fragment that loads data for the park delivered in a sticky ParkEvent.
 * Companion.create builds a subclass instance by reflection and stores the forSearch flag under
 * "extra-boolean". onViewCreated reads the flag back before it registers on the default EventBus,
 * so the flag is already set when a pending sticky event is delivered. In list mode a park event
 * starts an automatic refresh. In search mode, search() stores the plate number and refreshes only
 * when the number has more than two characters; otherwise it clears the list. onDestroyView
 * unregisters from the bus, so the subscription lasts only as long as the view.
 */
package com.dortatec.iop.manager.unhealthycar;

import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.fragment.RecyclerViewFragment;
import com.dortatec.iop.support.BundleFactory;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ParkSearchFragment<T> extends RecyclerViewFragment<T> {

    public final static Companion Companion = new Companion(null);

    public final static class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Bit 2 of mask marks forSearch as omitted, so it falls back to false; with mask 2, for
         * example, a list-mode fragment is built whatever forSearch was passed.
         */
        public static ParkSearchFragment create$default(Companion companion, Class clazz, boolean forSearch, int mask, Object handler) {
            if ((mask & 2) != 0) {
                forSearch = false;
            }
            return companion.create(clazz, forSearch);
        }

        /**
         * clazz needs a public no-arg constructor; reflection failures such as
         * InstantiationException are rethrown unchecked through sneakyThrow.
         */
        public static <T extends ParkSearchFragment<?>> T create(Class<T> clazz, boolean forSearch) {
            try {
                Intrinsics.checkParameterIsNotNull(clazz, "clazz");
                T newInstance = clazz.newInstance();
                newInstance.setArguments(BundleFactory.instance.createBooleanBundle("extra-boolean", forSearch));
                Intrinsics.checkExpressionValueIsNotNull((Object) newInstance, "clazz.newInstance().appl…TRA_BOOLEAN, forSearch) }");
                return newInstance;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows checked exceptions from newInstance() without declaring them
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            throw (E) thrown;
        }
    }

    /**
     * Set only by onParkEvent and null until a park event arrives, so callers must check it before
     * they query.
     */
    private User.ParkInfo parkInfo;
    private boolean forSearch;
    private HashMap viewCache;
    /**
     * Plate number for search mode; it starts empty, which isNumberValid treats as invalid.
     */
    private String number = "";

    public final User.ParkInfo getParkInfo() {
        return this.parkInfo;
    }

    public final boolean isForSearch() {
        return this.forSearch;
    }

    public final String getNumber() {
        return this.number;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Bundle arguments = getArguments();
        // Missing arguments mean list mode.
        this.forSearch = arguments != null ? arguments.getBoolean("extra-boolean") : false;
        super.onViewCreated(view, bundle);
        // Registration must come after forSearch is read, because greenrobot EventBus delivers a
        // pending sticky ParkEvent during register and onParkEvent branches on forSearch.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true)
    public final void onParkEvent(ParkEvent parkEvent) {
        Intrinsics.checkParameterIsNotNull(parkEvent, "event");
        this.parkInfo = parkEvent.getPark();
        // Search mode waits for search() instead of loading when the park changes.
        if (!this.forSearch) {
            getPullRefreshListView().autoRefresh();
            getPullRefreshListView().setRefreshing(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before teardown keeps later ParkEvents from reaching a list whose view is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        clearViewCache();
    }

    public final void search(String number) {
        Intrinsics.checkParameterIsNotNull(number, "number");
        this.number = number;
        // Only numbers longer than two characters query: "AB" clears the list through
        // updateData(null, true), while "AB1" starts a refresh.
        if (isNumberValid()) {
            getPullRefreshListView().setRefreshing(true);
        } else {
            getPullRefreshListView().updateData(null, true);
        }
    }

    public final boolean isNumberValid() {
        return this.number.length() > 2;
    }

    @Override
    public View findCachedView(int id) {
        // Lookups are memoized by id. A null root view returns null without caching. An id that is
        // not found caches null, and that null counts as a miss, so the next call looks it up
        // again.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
