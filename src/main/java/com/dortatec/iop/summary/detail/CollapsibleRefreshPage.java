/*
 * Base page for screens whose pull-to-refresh content sits under a collapsing app bar. It records
 * the app bar's latest vertical offset and refuses a pull-to-refresh unless the bar is fully
 * expanded. initViews must run before tracking starts, and until the first offset callback the
 * stored offset is 0, so refresh is allowed by default.
 */
package com.dortatec.iop.summary.detail;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.summary.BaseRefreshPage;
import com.dortatec.iopcommon.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * <p>
 *   实现折叠滑动的基本页面.
 *   在需要折叠滑动的页面继承该类。
 *
 *   页面布局必须满足以下格式。布局的折叠效果由协调布局
 *   {@link android.support.design.widget.AppBarLayout}实现。
 *
 * <pre>{@code
 *
 * <android.support.design.widget.CoordinatorLayout>
 *
 *    <android.support.design.widget.AppBarLayout
 *        android:id="@+id/app_bar_layout">
 *
 *        <!-- 布局这里可以添加其他布局，这里放TabLayout -->
 *    </android.support.design.widget.AppBarLayout>
 *
 *   <in.srain.cube.views.ptr.PtrFrameLayout
 *   app:layout_behavior="@string/appbar_scrolling_view_behavior">
 *
 *        ...
 *
 *   </in.srain.cube.views.ptr.PtrFrameLayout>
 * </android.support.design.widget.CoordinatorLayout>
 * }</pre>
 *
 * </p>
 *
 */
public abstract class CollapsibleRefreshPage extends BaseRefreshPage
        implements ViewInitializer
{
    private AppBarLayout appBarLayout;

    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded, negative as it
     * collapses.
     */
    private int appBarOffset;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The layout must contain an AppBarLayout with id app_bar_layout, or this lookup and the
        // listener registration fail.
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });
    }

    /**
     * 还要判断当前的滑动的偏移，才允许下拉刷新.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Example: with the bar partly collapsed at offset -120 the first test is false, the
        // parent check is skipped, and the pull does not start a refresh.
        return appBarOffset == 0 && super.checkCanDoRefresh(frame, content, header);
    }

    /**
     * Only calls refreshComplete to end the refresh indicator; it loads no data itself.
     */
    public final void refresh() {
        refreshComplete();
    }
}
