/*
 * Tab container for a tracking detail screen. getFragments reads the park code, vehicle and time
 * range from the fragment arguments and builds one ParkRecordDetailFragment per query type. Tab
 * titles come from a string array resource, and the cache map is cleared whenever the view is
 * destroyed.
 */
package com.dortatec.iop.record.tracking.detail.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.traffic.params.ParkQueryType;
import com.dortatec.iop.record.traffic.TabContainerFragment;
import com.dortatec.iopcommon.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class TrackingDetailFragment extends TabContainerFragment {
    private HashMap cache;

    @Override
    public List<Fragment> getFragments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("extra-park-code");
            String string2 = arguments.getString("extra-data");
            String string3 = arguments.getString("extra-start-time");
            // Missing start or end times become empty strings; park code and vehicle get no
            // default, and the checks inside the loop throw if either is absent.
            if (string3 == null) {
                string3 = "";
            }
            String string4 = arguments.getString("extra-end-time");
            if (string4 == null) {
                string4 = "";
            }
            // The tabs are built in this order: ALL, FREE, ABNORMAL, ONLY_OUT.
            Iterable<ParkQueryType> queryTypes = CollectionsKt.listOf(new ParkQueryType[]{ParkQueryType.ALL, ParkQueryType.FREE, ParkQueryType.ABNORMAL, ParkQueryType.ONLY_OUT});
            // For a collection, collectionSizeOrDefault returns its size, so this list is presized
            // to 4.
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(queryTypes, 10));
            for (ParkQueryType parkQueryType : queryTypes) {
                ParkRecordDetailFragment.Companion companion = ParkRecordDetailFragment.Companion;
                Intrinsics.checkExpressionValueIsNotNull(string, "parkCode");
                Intrinsics.checkExpressionValueIsNotNull(string2, "vehicle");
                arrayList.add(companion.newInstance(string3, string4, string, string2, parkQueryType));
            }
            return (List) arrayList;
        }
        // Without arguments no fragments are built and null is returned.
        return null;
    }

    @Override
    public String[] getTabTitles() {
        // Titles come from the tracking_traffic_tabs array, while getFragments builds four
        // fragments, one per query type.
        return getResources().getStringArray(R.array.tracking_traffic_tabs);
    }

    @Override
    public void clearCache() {
        if (this.cache != null) {
            this.cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the base class has torn down the view, and only if the map
        // exists.
        clearCache();
    }
}
