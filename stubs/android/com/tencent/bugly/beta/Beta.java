// Stand-in for Tencent Bugly com.tencent.bugly.beta.Beta (upgrade): no upgrade server is reached.
// The offered upgrade is set with offerUpgrade (none by default); checkUpgrade then shows the dialog
// of upgradeDialogLayoutId over the current activity, filling the views tagged beta_title,
// beta_upgrade_info, beta_upgrade_feature, beta_cancel_button and beta_confirm_button, and calls
// upgradeDialogLifecycleListener as the dialog is shown and closed. With no offer, nothing is shown.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.ui.UILifecycleListener;

public class Beta {

    public static boolean autoCheckUpgrade = true;
    public static boolean autoDownloadOnWifi = false;
    public static boolean enableHotfix = false;
    public static int upgradeDialogLayoutId;
    public static UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener;

    private static UpgradeInfo offeredUpgrade;

    /** Sets the upgrade that the next check finds (null: none). */
    public static void offerUpgrade(UpgradeInfo info) {
        offeredUpgrade = info;
    }

    public static UpgradeInfo getUpgradeInfo() {
        return offeredUpgrade;
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        final UpgradeInfo info = offeredUpgrade;
        final Activity activity = Bugly.getCurrentActivity();
        if (info == null || isSilence || activity == null || activity.isFinishing() || upgradeDialogLayoutId == 0) {
            return;
        }
        final Context context = activity.getApplicationContext();
        final View view = LayoutInflater.from(activity).inflate(upgradeDialogLayoutId, null);
        setText(view, "beta_title", info.title);
        setText(view, "beta_upgrade_info", info.versionName);
        setText(view, "beta_upgrade_feature", info.newFeature);
        final Dialog dialog = new Dialog(activity) {
            @Override
            protected void onStart() {
                super.onStart();
                notify(0);
            }

            @Override
            protected void onStop() {
                notify(1);
                super.onStop();
            }

            private void notify(int phase) {
                UILifecycleListener<UpgradeInfo> listener = upgradeDialogLifecycleListener;
                if (listener == null) {
                    return;
                }
                if (phase == 0) {
                    listener.onStart(context, view, info);
                    listener.onResume(context, view, info);
                } else {
                    listener.onPause(context, view, info);
                    listener.onStop(context, view, info);
                    listener.onDestroy(context, view, info);
                }
            }
        };
        dialog.setContentView(view);
        View cancel = view.findViewWithTag("beta_cancel_button");
        if (cancel != null) {
            if (cancel instanceof TextView) {
                ((TextView) cancel).setText(android.R.string.cancel);
            }
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        View confirm = view.findViewWithTag("beta_confirm_button");
        if (confirm != null) {
            if (confirm instanceof TextView) {
                ((TextView) confirm).setText(android.R.string.ok);
            }
            // Bugly downloads and installs the APK itself, but this stub only hands apkUrl to
            // whatever app views that URL, then closes the dialog.
            confirm.setOnClickListener(v -> {
                if (info.apkUrl != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.apkUrl)));
                }
                dialog.dismiss();
            });
        }
        if (upgradeDialogLifecycleListener != null) {
            upgradeDialogLifecycleListener.onCreate(context, view, info);
        }
        dialog.show();
    }

    private static void setText(View root, String tag, String text) {
        View view = root.findViewWithTag(tag);
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }
}
