/*
 * Draws each merchant's issue and use figures as paired bars, and keeps a lazily built map from
 * view id to the view found under the fragment's root, emptied when the view is destroyed.
 */
package com.dortatec.iop.coupon.merchantstat;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.coupon.objects.MerchantStat;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iop.widgets.bars.BarChartFragment;
import com.dortatec.iop.widgets.bars.BarViewHolder;

import java.util.HashMap;

public final class MerchantStatListFragment extends BarChartFragment<MerchantStat> {
    private HashMap<Integer, View> viewCache;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // The legend can only be set once the base fragment has built its view.
        setLegends(com.dortatec.iopcommon.R.string.issue_count, com.dortatec.iopcommon.R.string.use_count);
    }

    @Override
    public void bindItem(BarViewHolder barViewHolder, MerchantStat merchantStat, int position) {
        Intrinsics.checkParameterIsNotNull(barViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(merchantStat, "t");
        // Each row gets the merchant name, both rates as bar values, and both totals shortened by
        // formatShortCount and put through the same format string.
        barViewHolder.bind(position, merchantStat.getName(), merchantStat.getIssueRate(), AndroidExtensionsKt.getFormattedString(com.dortatec.iopcommon.R.string.format_numbers_string, new Object[]{NumberFormatter.INSTANCE.formatShortCount(merchantStat.getIssueTotal())}), merchantStat.getUseRate(), AndroidExtensionsKt.getFormattedString(com.dortatec.iopcommon.R.string.format_numbers_string, new Object[]{NumberFormatter.INSTANCE.formatShortCount(merchantStat.getUseTotal())}));
    }

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A stored null counts as a miss, so a view not found is searched for again on the next
        // call.
        View view = viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                // With no root view there is nothing to search, and nothing is cached.
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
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
        // Views of the destroyed hierarchy are dropped so a later view never gets stale entries.
        clearViewCache();
    }
}
