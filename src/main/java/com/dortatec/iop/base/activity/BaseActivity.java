/*
 * Base screen that applies an optional skin style, tints the status bar, routes activity results
 * to per-call callbacks and owns one lazily created loading dialog. onCreate resolves a style from
 * the stored theme name into themeResId. Each setContentView overload then reapplies that style to
 * the decor view's context and sets the status bar color from getStatusBarColor.
 * startActivityForResult(Intent, callback) parks the callback in callbacks under a generated
 * request code, and onActivityResult later looks that code up, runs the callback once and removes
 * it.
 */
package com.dortatec.iop.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import com.githang.statusbar.StatusBarCompat;
import com.dortatec.iop.base.storage.UserPreferences;
import com.dortatec.iop.support.clipboard.IdGenerator;
import com.dortatec.iop.widgets.dialog.LoadingDialog;

import java.util.HashMap;

import solid.ren.skinlibrary.base.SkinBaseActivity;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

@SuppressLint("Registered")
public class BaseActivity extends SkinBaseActivity {

    static final KProperty[] propertyDelegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseActivity.class), "loadingDialog", "getLoadingDialog()Lcom/dortatec/iop/widgets/dialog/LoadingDialog;"))};

    /**
     * Pending result callbacks keyed by request code. They live only in this instance's memory, so
     * a result delivered to a recreated activity finds no entry and falls through to
     * super.onActivityResult.
     */
    private final SparseArray<kotlin.jvm.functions.Function2<Integer, Intent, kotlin.Unit>> callbacks = new SparseArray<>();
    /**
     * Resolved skin style id. It stays 0 when the theme is empty, no external skin is active or no
     * style of the derived name exists, and 0 turns off every reapply below.
     */
    private int themeResId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String theme = UserPreferences.INSTANCE.getTheme();

        if (!TextUtils.isEmpty(theme) && SkinResourcesUtils.isExternalSkin()) {
            // Example: stored theme "dark-blue" capitalizes to "Dark-blue" and its dashes become
            // underscores, giving style name "SkinDark_blue". getIdentifier returns 0 when no such
            // style exists, so nothing is applied.
            final String skinStyle = "Skin" + StringsKt.replace(StringsKt.capitalize(theme), "-", "_", false);
            themeResId = getResources().getIdentifier(skinStyle, "style", getPackageName());
            if (themeResId != 0) {
                getTheme().applyStyle(themeResId, true);
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // After the content is in place, the style is applied again to the decor view context's
        // theme, so that context carries the skin style as well as the activity theme.
        if (themeResId != 0) {
            final Window window = getWindow();
            Intrinsics.checkExpressionValueIsNotNull((Object) window, "window");
            final View decorView = window.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull((Object) decorView, "window.decorView");
            final Context context = decorView.getContext();
            Intrinsics.checkExpressionValueIsNotNull((Object) context, "window.decorView.context");
            context.getTheme().applyStyle(themeResId, true);
        }
        // Runs after every content change; subclasses change the color by overriding
        // getStatusBarColor.
        StatusBarCompat.setStatusBarColor(this, getStatusBarColor());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (themeResId != 0) {
            final Window window = getWindow();
            Intrinsics.checkExpressionValueIsNotNull((Object) window, "window");
            final View decorView = window.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull((Object) decorView, "window.decorView");
            final Context context = decorView.getContext();
            Intrinsics.checkExpressionValueIsNotNull((Object) context, "window.decorView.context");
            context.getTheme().applyStyle(themeResId, true);
        }
        // Same steps as the View overload; keep both in step when changing either.
        StatusBarCompat.setStatusBarColor(this, getStatusBarColor());
    }

    /**
     * Hook for subclasses; the color is white unless overridden.
     */
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    public final <T extends Activity> void startActivity(final Class<? extends T> clazz) {
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        startActivity(new Intent(this, clazz));
    }

    /**
     * 启动指定界面
     *
     * @param intent   指定界面的Intent
     * @param callback 回调
     */
    @SuppressWarnings("unchecked")
    public final void startActivityForResult(final Intent intent, final kotlin.jvm.functions.Function2<? super Integer, ? super Intent, kotlin.Unit> callback) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // The generated id doubles as the request code. If it matches an entry that is still
        // pending, SparseArray.put replaces the earlier callback, and that callback then never
        // runs.
        final int taskId = IdGenerator.INSTANCE.nextShortId();
        callbacks.put(taskId, (kotlin.jvm.functions.Function2<Integer, Intent, kotlin.Unit>) callback);
        startActivityForResult(intent, taskId);
    }

    @SuppressWarnings("unchecked")
    public final void startActivityForOkResult(final Intent intent, final kotlin.jvm.functions.Function1<? super Intent, kotlin.Unit> okCallback) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        Intrinsics.checkParameterIsNotNull(okCallback, "callback");
        // Wraps the callback so it only runs on RESULT_OK; a cancelled or other result still
        // consumes and removes the entry.
        startActivityForResult(intent, (kotlin.jvm.functions.Function2) new OkResultCallback(okCallback));
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Only codes registered through startActivityForResult(Intent, callback) are handled here;
        // any other code goes to super unchanged.
        final kotlin.jvm.functions.Function2<Integer, Intent, kotlin.Unit> callback = callbacks.get(requestCode);
        if (callback != null) {
            callback.invoke(resultCode, data);
            // Removal follows the call, so a callback that throws leaves its entry behind.
            callbacks.remove(requestCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 显示加载提示
     */
    public final void showLoading() {
        getLoadingDialog().show();
    }

    /**
     * Changes the message of the same shared dialog that showLoading() and dismissLoading() use.
     */
    public final void showLoading(final int text) {
        getLoadingDialog().setMessage(text);
    }

    /**
     * 隐藏加载提示
     */
    public final void dismissLoading() {
        getLoadingDialog().dismiss();
    }

    public final Drawable getDrawableCompat(final int drawableId) {
        // A null theme loads the drawable without theme attributes; a null result becomes a
        // NullPointerException instead of being returned.
        final Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableId, null);
        if (drawable == null) {
            Intrinsics.throwNpe();
        }
        return drawable;
    }

    /**
     * Builds the loading dialog with this activity as its context; loadingDialogLazy runs it once,
     * on the first getLoadingDialog call.
     */
    private final class LoadingDialogFactory extends Lambda implements kotlin.jvm.functions.Function0 {
        @Override
        public Object invoke() {
            return createDialog();
        }

        public final LoadingDialog createDialog() {
            return new LoadingDialog((Context) BaseActivity.this);
        }

        LoadingDialogFactory() {
            super(0);
        }

    }
    /**
     * Creation is deferred to first use because a Dialog built during field initialization would
     * see an activity with no base context attached yet.
     */
    private final kotlin.Lazy loadingDialogLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new LoadingDialogFactory());

    private LoadingDialog getLoadingDialog() {
        return (LoadingDialog) loadingDialogLazy.getValue();
    }

    /**
     * Adapts a one-argument OK handler to the (resultCode, data) callback shape stored in
     * callbacks.
     */
    private static final class OkResultCallback extends Lambda implements kotlin.jvm.functions.Function2 {
        final kotlin.jvm.functions.Function1 callback;

        @Override
        public Object invoke(final Object resultCode, final Object data) {
            onResult(((Number) resultCode).intValue(), (Intent) data);
            return kotlin.Unit.INSTANCE;
        }

        @SuppressWarnings("unchecked")
        public final void onResult(final int resultCode, final Intent data) {
            // data is passed on exactly as delivered and may be null.
            if (resultCode == Activity.RESULT_OK) {
                callback.invoke(data);
            }
        }

        OkResultCallback(kotlin.jvm.functions.Function1 callback) {
            super(2);
            this.callback = callback;
        }
    }

    private HashMap _$_HashCache;

    public void _$_clearFindViewByIdCache() {
        if (_$_HashCache != null)
            _$_HashCache.clear();
    }

    @SuppressWarnings("unchecked")
    public View _$_findCachedViewById(int id) {
        // The map is created on first use. A null lookup result is stored but still triggers
        // findViewById on every later call, and entries go stale after the content view is
        // replaced until _$_clearFindViewByIdCache runs.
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
