/*
 * Base fragment with a custom toolbar. After the view is created, it finds a toolbar in the
 * layout, colors it and keeps its title, left and right text views for later calls. Subclasses set
 * the title text, a left icon button and a right text button through the setters, and can override
 * the two color getters to restyle the toolbar. When the layout has no toolbar the fields stay
 * null, and each setter then quietly does nothing.
 */
package com.dortatec.iop.base.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iopcommon.R;

import java.util.HashMap;

public class ToolbarFragment extends LoadingDialogFragment {
    private HashMap viewCache;
    private TextView titleView;
    private TextView leftView;
    private TextView rightView;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass setup; until this stores the views, the setters find null
        // fields and ignore their calls.
        bindToolbar(view);
    }
    private void bindToolbar(View view){
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar != null) {



            // Both colors come from overridable getters, so subclasses restyle the toolbar without
            // changing this method.
            toolbar.setBackgroundColor(getToolbarBackgroundColor());

            TextView title = (TextView) toolbar.findViewById(R.id.title);
            title.setTextColor(getTitleColor());
            this.titleView = title;
            leftView = (TextView) toolbar.findViewById(R.id.left);
            rightView = (TextView) toolbar.findViewById(R.id.right);
        }
    }

    /** 配置标题颜色 */
    public int getTitleColor() {
        // Goes through resolveColor, so this needs the fragment attached.
        return resolveColor(R.color.text_default_black);
    }

    /** 配置背景颜色 */
    public int getToolbarBackgroundColor() {
        // -1 is opaque white as an ARGB int.
        return -1;
    }

    /** 设置标题文本 */
    public final void setTitle(CharSequence title) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** 设置标题文本 */
    public final void setTitleResId(int titleRes) {
        if (titleView != null) {
            titleView.setText(titleRes);
        }
    }

    /** 设置右边按钮 */
    protected final void setRightButton(int textRes, Function1<? super View, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        TextView rightView = this.rightView;
        if (rightView != null) {
            rightView.setText(textRes);
            rightView.setOnClickListener(new PublicToolbarActionListener(listener));
        }
    }

    protected final void setRightTextColor(int color) {
        TextView rightView = this.rightView;
        if (rightView != null) {
            rightView.setTextColor(color);
        }
    }

    /** 设置左边按钮 */
    protected final void setLeftButton(int iconRes, Function1<? super View, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        TextView leftView = this.leftView;
        if (leftView != null) {
            styleButton(leftView, iconRes, listener);
        }
    }

    /**
     * Clears any text so only the icon shows, and places the icon on the left side of the view.
     */
    private void styleButton(TextView view, int iconRes, Function1<? super View, Unit> listener) {
        view.setText((CharSequence) null);
        // The icon is fetched through the skin library, and a null icon fails the check.
        Drawable icon = solid.ren.skinlibrary.utils.SkinResourcesUtils.getDrawable(iconRes);
        Intrinsics.checkExpressionValueIsNotNull(icon, "icon");
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        ToolbarActionListener listener1 = listener != null ? new ToolbarActionListener(listener) : null;
        view.setOnClickListener((View.OnClickListener) listener1);
    }

    /**
     * No theme is passed, and getResources needs the fragment attached to a context.
     */
    protected final int resolveColor(int colorRes) {
        return ResourcesCompat.getColor(this.getResources(), colorRes, null);
    }

    /**
     * Returns null while there is no view; a null lookup result is cached but reads as absent, so
     * it is searched for again next time.
     */
    @Override
    public View findCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap();

        View view = (View) viewCache.get(id);
        if (view == null) {
            View parentView = getView();
            if (parentView == null) return null;

            view = parentView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
