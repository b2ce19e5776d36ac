/*
 * Screen that offers temporary and long-term authorization forms as two tabs. onCreate sets the
 * layout, the status bar color and a back icon that finishes the activity. It then builds
 * TempAuthAddFragment and AuthAddFragment, gives each the launching intent's extras as arguments,
 * and hands both to TabPagerBinder with the tab title array.
 */
package com.dortatec.iop.manager.auth.add;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.dortatec.iop.base.fragment.LoadingDialogFragment;
import com.dortatec.iop.record.traffic.TabPagerBinder;
import com.dortatec.iopcommon.R;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 添加长期授权，显示两个Tab标签对应的Fragment。
 *
 */
public final class AuthMainActivity extends SkinBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_add);
        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
        StatusBarCompat.setStatusBarColor(this, -1);
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(R.id.toolbar);
        toolbar.setNavigationIcon(solid.ren.skinlibrary.utils.SkinResourcesUtils.getDrawable(R.drawable.ic_toolbar_back));
        toolbar.setNavigationOnClickListener(v -> finish());
        setupTabs();
    }

    private void setupTabs() {
        final List<LoadingDialogFragment> fragmentList = CollectionsKt.listOf(new TempAuthAddFragment(),
                new AuthAddFragment());
        for (LoadingDialogFragment fragment : fragmentList) {
            // AuthAddFragment reads "extra-park-code" from these arguments, so the launching
            // intent must carry it for that tab to set up its form.
            fragment.setArguments(getIntent().getExtras());
        }
        TabPagerBinder.INSTANCE.setupTabs(this, fragmentList, R.array.add_auth_tab_title);
    }

    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {

        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Caches findViewById results by id. An id that is not found is stored as null and searched
     * again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {

        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }
}
