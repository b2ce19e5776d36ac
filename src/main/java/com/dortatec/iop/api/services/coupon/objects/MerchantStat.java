/*
 * Holds per-merchant coupon issue and use figures filled by Gson, with value equality over all
 * five fields. The class has getters only, so its values come from deserialization.
 */
package com.dortatec.iop.api.services.coupon.objects;

/**
 * 商户统计
 */
public final class MerchantStat {

    @com.google.gson.annotations.SerializedName(value = "name")
    private String name;

    @com.google.gson.annotations.SerializedName(value = "issue_rate")
    private float issueRate;

    @com.google.gson.annotations.SerializedName(value = "issue_total")
    private int issueTotal;

    @com.google.gson.annotations.SerializedName(value = "use_rate")
    private float useRate;

    @com.google.gson.annotations.SerializedName(value = "use_total")
    private int useTotal;

    public final String getName() {
        return name;
    }

    public final float getIssueRate() {
        return issueRate;
    }

    public final int getIssueTotal() {
        return issueTotal;
    }

    public final float getUseRate() {
        return useRate;
    }

    public final int getUseTotal() {
        return useTotal;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof MerchantStat) {
            MerchantStat castOther = (MerchantStat) other;
            // Name is compared null-safely; the rates go through Float.compare, so NaN equals NaN
            // and 0.0f differs from -0.0f, which matches the Float hash codes used in hashCode.
            if (this.name == null ? castOther.name == null : this.name.equals(castOther.name)) {
                if (Float.compare(this.issueRate, castOther.issueRate) == 0) {
                    if (this.issueTotal == castOther.issueTotal) {
                        if (Float.compare(this.useRate, castOther.useRate) == 0) {
                            if (this.useTotal == castOther.useTotal) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals checks them, multiplying by 31 each step;
        // Float.valueOf(rate).hashCode() hashes the bit pattern, so objects equal under
        // Float.compare hash alike.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + Float.valueOf(issueRate).hashCode();
        result = 31 * result + issueTotal;
        result = 31 * result + Float.valueOf(useRate).hashCode();
        result = 31 * result + useTotal;
        return result;
    }

    @Override
    public String toString() {
        // The rates are labelled issueRatio and useRatio here, so log text does not match the
        // field or getter names.
        return "MerchantStat(name=" + name + ", issueRatio=" + issueRate + ", issueTotal=" + issueTotal + ", useRatio=" + useRate + ", useTotal=" + useTotal + ")";
    }

}
