/*
 * Shows the app's error and WeChat notice dialogs on a given activity, each a MessageDialog with
 * one acknowledge button. The three error notices go through showOnce, which records a fixed id in
 * a per-activity set so the same notice is not stacked while one is still open. The button's
 * ClearOnClick listener removes that id again when pressed. The WeChat notices skip this
 * bookkeeping and show on every call.
 */
package com.dortatec.iop.widgets.dialog;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.dortatec.iopcommon.R;

import java.util.Set;
import java.util.WeakHashMap;

/**
 * 错误提醒对话框
 */
public final class AppErrorDialogs {

    /**
     * Single shared instance; the constructor is private, and the id sets live in the static map
     * below.
     */
    public static final AppErrorDialogs INSTANCE = new AppErrorDialogs();

    /**
     * Keys are held weakly, so an activity's id set goes away once the activity itself is no
     * longer strongly reachable; ids 1, 2 and 3 are the only values this class adds.
     */
    private static final WeakHashMap<AppCompatActivity, Set<Integer>> shownByActivity = new WeakHashMap<>();

    private AppErrorDialogs() {
    }

    /**
     * 网络不稳定提醒
     */
    public final void showNetworkUnreachable(AppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        showOnce(activity, 1, R.string.title_network_unreachable, R.string.msg_network_unreachable);
    }

    /**
     * 网络拒绝服务提醒
     */
    public final void showPermissionDenied(AppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        showOnce(activity, 2, R.string.title_network_permission_denied, R.string.msg_network_permission_denied);
    }

    /**
     * 应用内部错误提醒
     */
    public final void showInternalError(AppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        showOnce(activity, 3, R.string.title_app_internal_error, R.string.msg_app_internal_error);
    }

    /**
     * Example: two calls with id 1 before any click: the first adds 1 and shows the dialog, and
     * the second finds 1 and returns; after the button is pressed 1 is removed, so the next call
     * shows again.
     */
    private final void showOnce(AppCompatActivity activity, final int clickedId, int titleRes, int messageRes) {
        Set<Integer> clickedSet = getShownSet(activity);
        if (!clickedSet.contains(clickedId)) {
            clickedSet.add(clickedId);
            showDialog(activity, titleRes, messageRes, new ClearOnClick(clickedSet, clickedId));
        }
    }

    /**
     * Creates and stores an empty set on first use for an activity, so later calls share and
     * mutate that same set.
     */
    private Set<Integer> getShownSet(AppCompatActivity activity) {
        Set<Integer> shownSet = shownByActivity.get(activity);
        if (null == shownSet) {
            shownSet = new android.support.v4.util.ArraySet<>();
            shownByActivity.put(activity, shownSet);
        }
        return shownSet;
    }

    /**
     * 微信未安装提醒
     */
    public final void showWechatNotInstalled(AppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        showDialog(activity, R.string.title_wechat_not_installed, R.string.msg_wechat_not_installed, null);
    }

    /**
     * 微信未支持提醒
     */
    public final void showWechatUnsupported(AppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        showDialog(activity, R.string.title_wechat_unsupported, R.string.msg_wechat_unsupported, null);
    }

    /**
     * A null listener still gives a working button, since MessageDialog dismisses on click either
     * way.
     */
    private final void showDialog(AppCompatActivity activity, int titleRes, int messageRes, Function1<? super View, Unit> listener) {
        MessageDialog build = MessageDialog.Companion.builder(activity)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(R.string.i_known, listener)
            .build();
        final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull((Object) supportFragmentManager, "activity.supportFragmentManager");
        build.showDialog(supportFragmentManager);
    }
}
