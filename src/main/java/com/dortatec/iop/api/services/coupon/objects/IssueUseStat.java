/*
 * Gson row of issue and use counts for one coupon type, with value-based equality over all three
 * fields.
 */
package com.dortatec.iop.api.services.coupon.objects;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class IssueUseStat {

    // 发放量
    @SerializedName("issue_count")
    private int issueCount;
    // 使用量
    @SerializedName("use_count")
    private int useCount;
    // 优惠券类型
    @SerializedName("type")
    private CouponType type;

    public final int getIssueCount() {
        return issueCount;
    }

    public final int getUseCount() {
        return useCount;
    }

    public final CouponType getType() {
        return type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two stats are equal when both counts match and the types are equal or both null.
        return ((obj instanceof IssueUseStat) && issueCount == ((IssueUseStat) obj).issueCount && useCount == ((IssueUseStat) obj).useCount && Objects.equals(type, ((IssueUseStat) obj).type));
    }

    public int hashCode() {
        int count = issueCount;
        // Folds issueCount then useCount with multiplier 31 and adds the type hash, or 0 for a
        // null type; issueCount 2, useCount 1 and a null type give (2*31+1)*31 = 1953.
        int hash = ((count * 31) + useCount) * 31;
        CouponType couponType = type;
        return hash + (couponType != null ? couponType.hashCode() : 0);
    }

    public String toString() {
        return "IssueUseStat(issueCount=" + issueCount + ", useCount=" + useCount + ", type=" + type + ")";
    }
}
