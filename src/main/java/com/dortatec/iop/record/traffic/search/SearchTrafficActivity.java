package com.dortatec.iop.record.traffic.search;

import android.content.Intent;
import android.os.Bundle;

import com.dortatec.iop.api.services.traffic.params.ParkQueryType;
import com.dortatec.iop.base.activity.SearchVehicleActivity;
import com.dortatec.iop.record.traffic.list.RecordListFragment;
import com.dortatec.iopcommon.R;

/**
 * 搜索通行记录: the records of the park chosen on the records screen, in the given time range,
 * filtered by plate.
 */
public final class SearchTrafficActivity extends SearchVehicleActivity {

    private RecordListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Missing time extras are passed on as empty strings.
        final String startTime = intent.getStringExtra("extra-start-time");
        final String endTime = intent.getStringExtra("extra-end-time");
        // Inflated first so fragment_container exists before the fragment is added into it.
        inflateStub(R.layout.activity_traffic_search);
        // Pull-to-refresh is off; results come only from search.
        fragment = RecordListFragment.Companion.newInstance(startTime == null ? "" : startTime,
                endTime == null ? "" : endTime, ParkQueryType.ALL, false);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void search(String vehicle, boolean valid) {
        // Results come from the plate searched, within the time range the screen was opened with.
        fragment.searchByPlateNumber(vehicle);
    }
}
