/*
 * Shows success, warning and plain-text toasts through one shared ToastView from anywhere in the
 * app. register hooks activity lifecycle callbacks into the Application: each resume records the
 * activity in a weak reference and reports the resume to StatService, and each pause reports the
 * pause. The show methods resolve text against that recorded activity and pass it to showToast.
 * showToast runs the display at once on the main thread or posts it to a lazily created
 * main-looper handler. register must run first, because until an activity has resumed, every show
 * method except showServerError does nothing.
 */
package com.dortatec.iop.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.widgets.toast.ToastView;
import com.tencent.stat.StatService;
import com.dortatec.iopcommon.R;

import android.support.v7.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.lang.ref.WeakReference;

public final class ToastHelper {

    public static final ToastHelper INSTANCE;
    /**
     * Held weakly, so this helper keeps no strong reference to the cached view; a new view is
     * built once it has been collected.
     */
    private static WeakReference<ToastView> toastView;
    /**
     * The last resumed activity; nothing clears it on pause, so it can point to a paused activity,
     * or to a destroyed one until that is collected.
     */
    private static WeakReference<Activity> activity;
    /**
     * The Handler is created only the first time a toast is requested off the main thread.
     */
    private static final Lazy uiHandler = LazyKt.lazy((Function0) UiHandlerFactory.INSTANCE);

    /**
     * Each call registers another callback set, so calling it twice doubles the StatService
     * reports.
     */
    public final void register(Application context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        context.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    public void onActivityResumed(Activity activity) {
                        Intrinsics.checkParameterIsNotNull(activity, "activity");
                        StatService.onResume(((Context) activity));
                        // Replaced on every resume, so the newest foreground activity is the one
                        // later toasts use.
                        ToastHelper.activity = new WeakReference(activity);
                    }

                    public void onActivityPaused(Activity activity) {
                        Intrinsics.checkParameterIsNotNull(activity, "activity");
                        StatService.onPause(((Context) activity));
                    }

                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        Intrinsics.checkParameterIsNotNull(activity, "activity");
                    }

                    public void onActivityDestroyed(Activity activity) {
                        Intrinsics.checkParameterIsNotNull(activity, "activity");
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                        Intrinsics.checkParameterIsNotNull(activity, "activity");
                    }

                    public void onActivityStarted(Activity activity) {
                        Intrinsics.checkParameterIsNotNull(activity, "activity");
                    }

                    public void onActivityStopped(Activity activity) {
                        Intrinsics.checkParameterIsNotNull(activity, "activity");
                    }
                });
    }

    /**
     * Resolves the string resource against the stored activity; if none is alive, there is no
     * lookup and no toast.
     */
    public final void showSuccess(int msgId) {
        Activity activity = ToastHelper.activity.get();
        if (activity != null) {
            Context context = (Context) activity;
            String string = activity.getString(msgId);
            Intrinsics.checkExpressionValueIsNotNull(string,"context.getString(msgId)");
            showToast(context, string, ToastType.SUCCESS);
        }
    }

    public final void showSuccess(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        // May pass a null activity; showToast then returns early and nothing is shown.
        showToast(activity.get(), msg, ToastType.SUCCESS);
    }

    public final void showWarning(int msgId) {
        Activity activity = ToastHelper.activity.get();
        if (activity != null) {
            Context context = (Context) activity;
            String string = activity.getString(msgId);
            Intrinsics.checkExpressionValueIsNotNull(string,"context.getString(msgId)");
            showToast(context, string, ToastType.WARNING);
        }
    }

    public final void showWarning(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        showToast(activity.get(), msg, ToastType.WARNING);
    }

    public final void showText(int resId) {
        Activity activity = ToastHelper.activity.get();
        if (activity != null) {
            Context context = (Context) activity;
            String string = activity.getString(resId);
            Intrinsics.checkExpressionValueIsNotNull(string,"context.getString(resId)");

            showToast(context, string, ToastType.TEXT);
        }
    }

    /**
     * Uses the given activity rather than the stored one, so it works even before any resume has
     * been recorded.
     */
    public final void showServerError(AppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        showToast(activity, activity.getString(R.string.msg_server_error), ToastType.WARNING);
    }

    /**
     * The context is used only when no ToastView is cached; otherwise the existing view is reused,
     * even if it was built for another activity.
     */
    private final void showToast(final Context context, final String text, final ToastType type) {
        if (context == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            public final void run() {
                // The cached view may have been collected, in which case get returns null and a
                // new view is built and cached.
                ToastView toastView = (ToastView) ToastHelper.toastView.get();
                if (toastView == null) {
                    toastView = new ToastView(context);
                    ToastHelper.toastView = new WeakReference(toastView);
                }
                switch(type) {
                    case SUCCESS:
                        toastView.showSuccess(text);
                        break;
                    case WARNING:
                        toastView.showWarning(text);
                        break;
                    case TEXT:
                        toastView.showText(text);
                        break;
                }
            }
        };
        // Show directly on the main thread, otherwise post to it
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            runnable.run();
        }else{
            // The handler is bound to the main looper, so the runnable later runs there; the
            // runnable holds the context and text until then.
            getUiHandler().post(((Runnable) runnable));
        }
    }

    /**
     * The first call creates the Handler through UiHandlerFactory; later calls return that same
     * instance.
     */
    private final Handler getUiHandler() {
        Lazy delegate = uiHandler;
        return (Handler) delegate.getValue();
    }

    private ToastHelper() {
    }

    static {
        ToastHelper toasthelper = new ToastHelper();
        INSTANCE = toasthelper;
        // Starts with empty references, so get returns null instead of the fields themselves being
        // null.
        toastView = new WeakReference(null);
        activity = new WeakReference(null);
    }

    enum ToastType {
        SUCCESS,
        WARNING,
        TEXT
    }
}
