/*
 * Draws one two-bar row per coupon type in a bar chart whose bars are percentages of the whole
 * list. setData first sums every row's issue and use counts into totalIssue and totalUse, then
 * passes the list to the base chart. bindItem then turns one row's counts into shares of those
 * totals and labels each bar with the raw count. The totals must be set before super.setData so
 * that any binding that follows uses the new list's sums.
 */
package com.dortatec.iop.coupon.issuestat;

import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.api.services.coupon.objects.IssueUseStat;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.bars.BarChartFragment;
import com.dortatec.iop.widgets.bars.BarViewHolder;
import com.dortatec.iopcommon.R;

import java.util.List;

/**
 * Issue and use bars, one row per coupon type; each bar is the type's share of all issued or all
 * used coupons.
 */
public final class IssueUseStatAdapter extends BarChartFragment<IssueUseStat> {
    private float totalIssue;
    private float totalUse;

    public float getTotalIssue() {
        return totalIssue;
    }

    public float getTotalUse() {
        return totalUse;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setLegends(R.string.issue_count, R.string.use_count);
    }

    @Override
    public void setData(List<? extends IssueUseStat> list) {
        // Reset before summing so a new list does not add onto the old totals; a null list leaves
        // both at 0, which makes every share 0.
        totalIssue = 0f;
        totalUse = 0f;
        if (list != null) {
            for (IssueUseStat stat : list) {
                totalIssue += stat.getIssueCount();
                totalUse += stat.getUseCount();
            }
        }
        super.setData(list);
    }

    @Override
    public void bindItem(BarViewHolder holder, IssueUseStat stat, int position) {
        // A row with no type gets an empty label rather than failing.
        String name = stat.getType() != null ? stat.getType().getTypeName() : "";
        // Shares in percent, 0 when nothing was issued or used.
        float issueShare = totalIssue == 0f ? 0f : stat.getIssueCount() * 100f / totalIssue;
        float useShare = totalUse == 0f ? 0f : stat.getUseCount() * 100f / totalUse;
        // For example, issue counts 30 and 10 give totalIssue 40, so the two issue bars are 75 and
        // 25 percent while their labels show 30 and 10.
        holder.bind(position, name,
                issueShare, AndroidExtensionsKt.getFormattedString(R.string.format_numbers, stat.getIssueCount()),
                useShare, AndroidExtensionsKt.getFormattedString(R.string.format_numbers, stat.getUseCount()));
    }
}
