// Stand-in for Tencent Bugly com.tencent.bugly.beta.UpgradeInfo: the upgrade the server offers.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title;
    public String newFeature;
    public String versionName;
    public int versionCode;
    public String apkUrl;
}
