/*
 * Gson model of total issued and used coupon counts, compared and hashed by both counts.
 */
package com.dortatec.iop.api.services.coupon.objects;

import com.google.gson.annotations.SerializedName;

public final class IssueUseSummary {

    // 总发放量
    @SerializedName("total_count")
    private int totalCount;
    // 总使用量
    @SerializedName("use_count")
    private int useCount;

    public final int getTotalCount() {
        return totalCount;
    }

    public final int getUseCount() {
        return useCount;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return ((obj instanceof IssueUseSummary) && totalCount == ((IssueUseSummary) obj).totalCount && useCount == ((IssueUseSummary) obj).useCount);
    }

    public int hashCode() {
        // For totalCount 10 and useCount 4 the hash is 10*31+4 = 314; int overflow wraps silently.
        return (totalCount * 31) + useCount;
    }

    public String toString() {
        return "IssueUseSummary(issueCount=" + totalCount + ", useCount=" + useCount + ")";
    }
}
