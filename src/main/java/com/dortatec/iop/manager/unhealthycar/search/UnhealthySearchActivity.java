/*
 * Hosts three park-search list fragments in a tabbed pager and forwards each vehicle search to
 * every one of them. The fragment list is built once per activity instance. onCreate binds that
 * same list to the tabs, and search() walks it, so the tabs and the search targets are always the
 * same three fragments.
 */
package com.dortatec.iop.manager.unhealthycar.search;

import android.os.Bundle;

import kotlin.collections.CollectionsKt;

import com.dortatec.iop.base.activity.SearchVehicleActivity;
import com.dortatec.iop.manager.unhealthycar.ParkSearchFragment;
import com.dortatec.iop.manager.unhealthycar.records.UnhealthyRecordsFragment;
import com.dortatec.iop.manager.unhealthycar.suspisicous.list.SuspiciousCarListFragment;
import com.dortatec.iop.manager.unhealthycar.unhealthy.list.UnhealthyCarListFragment;
import com.dortatec.iop.record.traffic.TabPagerBinder;
import com.dortatec.iopcommon.R;

import java.util.List;

public final class UnhealthySearchActivity extends SearchVehicleActivity {

    /**
     * Tab order follows this list: records, unhealthy cars, then suspicious cars.
     */
    private final List<ParkSearchFragment<?>> fragments = CollectionsKt.listOf(
        ParkSearchFragment.Companion.create(UnhealthyRecordsFragment.class, true),
        ParkSearchFragment.Companion.create(UnhealthyCarListFragment.class, true),
        ParkSearchFragment.Companion.create(SuspiciousCarListFragment.class, true)
    );

    public final List<ParkSearchFragment<?>> getFragments() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab-pager stub is inflated before setupTabs binds the fragments and the
        // R.array.unhealthy_car resource.
        inflateStub(R.layout.stub_tab_pager);
        TabPagerBinder.INSTANCE.setupTabs(this, fragments, R.array.unhealthy_car);
    }

    @Override
    public void search(String vehicle, boolean fromInput) {
        for (ParkSearchFragment<?> fragment : fragments) {
            fragment.search(vehicle);
        }
    }
}
