/*
 * Base for pull-to-refresh stat lists placed under an app bar. initViews caches the app bar, the
 * enter icon and three header text views, after inflating a header layout into a ViewStub.
 * setHeaderTexts and completeRefresh depend on those cached views, so they must be called after
 * initViews. A listener records the app bar's vertical offset, and checkCanDoRefresh reads it to
 * allow a pull only when the offset is 0.
 */
package com.dortatec.iop.summary.stat;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iopcommon.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Collection;
import java.util.List;

public abstract class StatListFragment<T> extends PullRefreshListView.BasePullRefreshListView<T> {
    private ViewStub headerViewStub;
    private View enterIcon;
    private TextView leftHeader;
    private TextView middleHeader;
    private TextView rightHeader;
    private AppBarLayout appBarLayout;

    public final boolean isEnterIconHidden() {
        return enterIconHidden;
    }

    private boolean enterIconHidden = false;
    private int verticalOffset = 0;

    @Override
    public void initViews(View view) {
        super.initViews(view);

        View child = view.findViewById(R.id.app_bar_layout);
        this.appBarLayout = (AppBarLayout) child;
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                StatListFragment.onOffsetChanged(StatListFragment.this, offset);
            }
        });
        child = view.findViewById(R.id.view_stub_target);
        this.headerViewStub = (ViewStub) child;
        child = view.findViewById(R.id.enter_icon);
        this.enterIcon = child;
        this.headerViewStub.setLayoutResource(R.layout.include_recently_stat_recycler_header);
        // A ViewStub can be inflated only once, so this header setup works for a single initViews
        // call per view.
        View header = this.headerViewStub.inflate();
        View headerChild = header.findViewById(R.id.header_left);
        this.leftHeader = (TextView) headerChild;
        headerChild = header.findViewById(R.id.header_middle);
        this.middleHeader = (TextView) headerChild;
        headerChild = header.findViewById(R.id.header_right);
        this.rightHeader = (TextView) headerChild;
    }

    public final void completeRefresh(boolean hidden) {
        final View icon = this.enterIcon;
        byte visibility;
        if (hidden) {
            // 8 is View.GONE and 4, below, is View.INVISIBLE. The icon is hidden either way: it
            // gives up its space only when hidden is true.
            visibility = 8;
        } else {
            visibility = 4;
        }

        icon.setVisibility(visibility);
        // Only records the flag, which isEnterIconHidden reports to callers.
        this.enterIconHidden = hidden;
    }

    private static final void onOffsetChanged(StatListFragment statListFragment, int offset) {
        // AppBarLayout offsets are 0 when it is fully expanded and negative as it collapses.
        statListFragment.verticalOffset = offset;
    }

    public final void setHeaderTexts(int leftTextRes, int middleTextRes, int rightTextRes) {
        this.leftHeader.setText(leftTextRes);
        this.middleHeader.setText(middleTextRes);
        this.rightHeader.setText(rightTextRes);
    }

    // pull to refresh only while the app bar is fully expanded
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        return this.verticalOffset == 0 && super.checkCanDoRefresh(ptrFrameLayout, view, view2);
    }

    @Override
    protected boolean isPageFull(List<? extends T> list) {
        if (list != null) {
            // XOR with true negates, so any non-null, non-empty page counts as full. A null page
            // counts as not full.
            return ((Collection<? extends T>) list).isEmpty() ^ true;
        }
        return false;
    }
}
