/*
 * Base list fragment that inflates a fixed list layout. Once the view exists, it hands the root
 * view to the subclass's PullRefreshListView so that it can set up its widgets. It keeps its own
 * view lookup cache by id, following the same null and clearing rules as the parent.
 */
package com.dortatec.iop.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.base.list.PullRefreshListView;
import com.dortatec.iopcommon.R;

import java.util.HashMap;

/**
 * 带有列表功能Fragment。
 */

public abstract class RecyclerViewFragment<T> extends LoadingDialogFragment {
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_recycler_view, container, false);
}

@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    // getPullRefreshListView is called after the superclass setup and must already return a usable
    // object when the view is created.
    super.onViewCreated(view, savedInstanceState);
    // 初始化列表
    this.getPullRefreshListView().initViews(view);
}

protected abstract PullRefreshListView<T> getPullRefreshListView();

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
