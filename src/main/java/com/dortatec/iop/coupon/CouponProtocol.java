package com.dortatec.iop.coupon;

import android.content.Context;
import android.content.Intent;

import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.coupon.issuedetail.IssueDetailActivity;
import com.dortatec.iop.coupon.issuesearch.SearchIssueActivity;
import com.dortatec.iop.coupon.merchant.ChooseMerchantActivity;

/**
 * Routes into coupon screens; each method's annotation names the target activity and each
 * parameter's annotation its extra key.
 */
public interface CouponProtocol {
    @com.githang.b.a.b_2(
            a = IssueDetailActivity.class
    )
    void openIssueDetail(Context context, @com.githang.b.a.a_2(a = "extra-data") IssueRecord record);

    @com.githang.b.a.b_2(
            a = SearchIssueActivity.class
    )
    void openSearchIssue(Context context, @com.githang.b.a.a_2(a = "extra-park-code") String parkCode);

    /**
     * Returns the Intent instead of starting it, so the caller can start it for a result.
     */
    @com.githang.b.a.b_2(
            a = ChooseMerchantActivity.class
    )
    Intent createMerchantIntent(Context context, @com.githang.b.a.a_2(a = "extra-park-code") String parkCode, @com.githang.b.a.a_2(a = "extra-data") String merchantId);
}
