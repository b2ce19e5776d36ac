/*
 * Shows the full details of one VehicleBasicInfo record in a fragment. Factory.newInstance stores
 * the record as a Parcelable under "extra-data", and onViewCreated reads it back and hands it to
 * an anonymous BasicInfoViewBase. That view resolves children through its own id cache and uses
 * this fragment as its loading delegate and Context source. The fragment also keeps a separate
 * per-id view cache, which is emptied when its view is destroyed.
 */
package com.dortatec.iop.record.tracking.detail.basic;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.support.BundleFactory;
import com.dortatec.iopcommon.R;

import java.util.HashMap;

public final class BasicInfoFragment extends LoadingDialogFragment {
    public static final Factory factory = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public final BasicInfoFragment newInstance(VehicleBasicInfo park) {
            Intrinsics.checkParameterIsNotNull(park, "park");
            final BasicInfoFragment fragment = new BasicInfoFragment();
            // The key must match the one read in onViewCreated; a record stored under any other
            // key makes getParcelable return null, and the null check there throws.
            fragment.setArguments(BundleFactory.instance.createParcelableBundle("extra-data", (Parcelable) park));
            return fragment;
        }
    }

    private final BasicInfoView.BasicInfoViewBase viewHolder = new BasicInfoView.BasicInfoViewBase() {
        @Override
        public BasicInfoFragment getLoadingDelegate() {
            return BasicInfoFragment.this;
        }
    };
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_tracking_basic_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before bindInfo, because bindInfo looks up children through
        // getContainerView, which throws while the root view is unset.
        viewHolder.initViews(view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            VehicleBasicInfo item = (VehicleBasicInfo) arguments.getParcelable("extra-data");
            BasicInfoView.BasicInfoViewBase holder = viewHolder;
            Intrinsics.checkExpressionValueIsNotNull(item, "vehicle");
            holder.bindInfo(item);
        }
    }

    @Override
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A miss, including a stored null, falls through to findViewById on the current view;
        // before a view exists nothing is cached and null is returned.
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after teardown so ids are not resolved to views of a destroyed hierarchy once
        // the view is recreated.
        clearViewCache();
    }
}
