/*
 * Base fragment that offers a loading dialog, built on first use, and a callback style for
 * starting activities for a result. Each launch stores its callback in a sparse array under a
 * fresh request code. onActivityResult looks that code up, runs the callback and drops it, while
 * codes it does not know go to the superclass. The fragment also keeps a view lookup cache by id,
 * which onDestroyView clears so views from a destroyed hierarchy are not handed out.
 */
package com.dortatec.iop.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dortatec.iop.support.clipboard.IdGenerator;
import com.dortatec.iop.widgets.dialog.LoadingDialog;

import java.util.HashMap;

public class LoadingDialogFragment extends solid.ren.skinlibrary.base.SkinBaseFragment {
    static final KProperty[] delegates;
    /**
     * The dialog is built on first use from the host activity, so showing, changing the message or
     * hiding it before the fragment is attached throws.
     */
    private final Lazy loadingDialog;
    private final SparseArray<Function2<Integer, Intent, Unit>> pendingCallbacks;
    private HashMap viewCache;

    public LoadingDialogFragment() {
        this.loadingDialog = LazyKt.lazy((Function0)new LoadingDialogFactory());
        this.pendingCallbacks = new SparseArray();
    }

    public final void showLoading() {
        this.getLoadingDialog().show();
    }

    public final void showLoadingMessage(final int message) {
        this.getLoadingDialog().setMessage(message);
    }

    public final void hideLoading() {
        this.getLoadingDialog().dismiss();
    }

    /**
     * Callbacks live only in this instance's memory, so a result delivered to a recreated fragment
     * finds no entry and goes to the superclass.
     */
    private final void launchForResult(final Intent intent, final Function2<? super Integer, ? super Intent, Unit> f) {
        final int nextShortId = IdGenerator.INSTANCE.nextShortId();
        this.pendingCallbacks.put(nextShortId, (Function2<Integer, Intent, Unit>)f);
        this.startActivityForResult(intent, nextShortId);
    }

    public final void startActivityForCallback(final Intent intent, final Function1<? super Intent, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // The wrapper drops every result code except OK, so the callback sees only successful
        // results and their data.
        this.launchForResult(intent, (Function2<? super Integer, ? super Intent, Unit>)new ActivityResultAdapter(callback));
    }

    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        final Function2<Integer, Intent, Unit> obj = this.pendingCallbacks.get(n);
        // The entry is removed after the callback runs, so a request code is not matched again.
        if (obj != null) {
            obj.invoke(n2, intent);
            this.pendingCallbacks.remove(n);
        }
        else {
            super.onActivityResult(n, n2, intent);
        }
    }

    private final LoadingDialog getLoadingDialog() {
        final Lazy loadingDialog = this.loadingDialog;
        final KProperty property = LoadingDialogFragment.delegates[0];
        return (LoadingDialog) loadingDialog.getValue();
    }

    /**
     * Returns null while the fragment has no view. Otherwise it searches under getView and caches
     * the result, and a null result reads back as absent on the next call, so the search is
     * repeated.
     */
    public View findCachedView(final int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view;
        if ((view = (View)this.viewCache.get((Object)n)) == null) {
            final View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(n);
            this.viewCache.put((Object)n, (Object)view);
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed, so later lookups search the new view instead of
        // returning views from the old one.
        this.clearViewCache();
    }

    static {
        (delegates = new KProperty[1])[0] = Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoadingDialogFragment.class), "loadingDialog", "getLoadingDialog()Lcom/dortatec/iop/widgets/dialog/LoadingDialog;"));
    }

    /** 仅在结果为 RESULT_OK 时回调 */
    static final class ActivityResultAdapter extends Lambda implements Function2 {
        final Function1 callback;

        ActivityResultAdapter(final Function1 callback) {
            super(2);
            this.callback = callback;
        }

        @Override
        public Object invoke(final Object resultCode, final Object activityData) {
            this.invoke(((Number) resultCode).intValue(), (Intent) activityData);
            return Unit.INSTANCE;
        }

        public final void invoke(final int n, final Intent activityData) {
            // -1 is Activity.RESULT_OK; cancelled and other codes are dropped without any call.
            if (n == -1) {
                this.callback.invoke(activityData);
            }
        }
    }

    final class LoadingDialogFactory extends Lambda implements Function0 {
        LoadingDialogFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return createDialog();
        }

        public final LoadingDialog createDialog() {
            final FragmentActivity activity = LoadingDialogFragment.this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            return new LoadingDialog((Context)activity);
        }
    }
}
