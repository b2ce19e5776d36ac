/*
 * Sets up a pull-to-refresh frame found in the given view, gives it a white header, and starts a
 * refresh as soon as setup is done. Subclasses load data in refreshData, which runs when a refresh
 * begins, and must then call refreshComplete so the header can collapse. initViews has to run
 * first, because autoRefresh and refreshComplete use the frame it stores.
 */
package com.dortatec.iop.summary;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.dortatec.iop.base.list.ViewInitializer;
import com.dortatec.iop.widgets.PullRefreshHeader;
import com.dortatec.iopcommon.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseRefreshPage implements ViewInitializer,
        PtrHandler {

    private PtrFrameLayout ptrFrameLayout;

    @Override
    public void initViews(View view) {
        Context context = view.getContext();
        ptrFrameLayout = view.findViewById(R.id.ptr_layout);

        PullRefreshHeader headerView = new PullRefreshHeader(context);
        configureHeader(headerView);
        ptrFrameLayout.setHeaderView(headerView);
        ptrFrameLayout.addPtrUIHandler(headerView);
        ptrFrameLayout.setResistance(2.7f);
        // The header must be pulled to 1.5 times its height before releasing starts a refresh.
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.5f);
        // This page decides when pulling is allowed (checkCanDoRefresh) and what a refresh does
        // (onRefreshBegin).
        ptrFrameLayout.setPtrHandler(this);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);

        autoRefresh();
    }

    protected void configureHeader(PullRefreshHeader headerView) {
        headerView.setDrawableColor(Color.WHITE);
        headerView.setTextColor(Color.WHITE);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refreshData();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                     View content, View header) {
        // Pulling is allowed only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    protected void autoRefresh(){
        // Posting defers the refresh to the frame's message queue, so it runs after initViews has
        // returned.
        ptrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh();
            }
        });
    }

    /**
     * Because the header is kept while refreshing, it stays open until this is called.
     */
    public final void refreshComplete() {
        ptrFrameLayout.refreshComplete();
    }

    public abstract void refreshData();

}
