/*
 * Base screen for runtime permissions. requestPermission hands requests to PermissionRequester,
 * and onRequestPermissionsResult feeds the system's answer back to it. This activity supplies the
 * dialog or toast shown for the rationale, denial and never-ask-again cases. onShowRationale is
 * the RationaleCallback hook, while the two annotated methods are the ones marked for the
 * never-ask-again and denied cases.
 */
package com.dortatec.iop.base.activity;

import android.annotation.SuppressLint;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.base.ToastHelper;
import com.dortatec.iopcommon.R;
import com.dortatec.permission.PermissionDialogs;
import com.dortatec.permission.PermissionRequester;
import com.dortatec.permission.annotation.OnNeverAskAgain;
import com.dortatec.permission.annotation.OnPermissionDenied;
import com.dortatec.permission.callback.RationaleCallback;
import com.dortatec.permission.callback.RequestExecutor;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 权限操作界面基类
 */
@SuppressLint("Registered")
public class PermissionActivity extends BaseActivity implements RationaleCallback {

    public final void requestPermission(final int requestCode, final String... permission) {
        Intrinsics.checkParameterIsNotNull(permission, "permission");
        // The varargs array is copied, so the requester receives its own array.
        PermissionRequester.request(this, requestCode, Arrays.copyOf(permission, permission.length));
    }

    @OnNeverAskAgain
    public final void onPermissionNeverAskAgain(final int requestCode) {
        // Passes the request code through to the dialog so it refers to the same request.
        PermissionDialogs.showNeverAskAgainDialog(this, requestCode);
    }

    @OnPermissionDenied
    public final void onPermissionDenied() {
        ToastHelper.INSTANCE.showWarning(R.string.msg_you_denied_the_permission_request);
    }

    @Override
    public boolean onShowRationale(final RequestExecutor executor, final int requestCode,
                                   final String[] permissions, final boolean proceed) {
        Intrinsics.checkParameterIsNotNull(executor, "executor");
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        // The rationale dialog is shown only when proceed is false, and it receives the executor
        // so the request can be carried on from the dialog. Returning true reports the rationale
        // as handled; false leaves it to the caller.
        if (!proceed) {
            PermissionDialogs.showRationaleDialog(this, executor, requestCode, Arrays.copyOf(permissions, permissions.length));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // super runs first, then the requester sees the same codes, permissions and results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * This class keeps its own view cache, separate from BaseActivity's; the overrides below read
     * and write only this map.
     */
    private HashMap _$_HashCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (_$_HashCache != null)
            _$_HashCache.clear();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View _$_findCachedViewById(int id) {
        if (_$_HashCache == null) {
            _$_HashCache = new HashMap();
        }
        View view = (View) _$_HashCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_HashCache.put(id, view);
        }
        return view;
    }
}
