// Stand-in for the in-house permission library's dialogs: the rationale before asking again, and the
// way to the app's settings after "never ask again".
package com.dortatec.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.dortatec.permission.callback.RequestExecutor;

public final class PermissionDialogs {
    private PermissionDialogs() {
    }

    public static void showNeverAskAgainDialog(final Activity activity, int requestCode) {
        new AlertDialog.Builder(activity)
                .setTitle("Permission required")
                .setMessage("This permission has been turned off. Allow it in the app settings to use this feature.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void showRationaleDialog(final Activity activity, final RequestExecutor executor,
                                           final int requestCode, final String... permissions) {
        new AlertDialog.Builder(activity)
                .setTitle("Permission required")
                .setMessage("This feature needs the permission. Please allow it on the next screen.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute(requestCode, permissions);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionRequester.deliverDenied(activity, requestCode);
                    }
                })
                .show();
    }
}
