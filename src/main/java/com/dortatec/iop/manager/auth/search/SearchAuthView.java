/*
 * Configures the list side of the auth search: AuthRecordAdapter rows, the empty-record text, and
 * a RecyclerView with transparent 8dp gaps between rows and 8dp of top padding. The class is
 * abstract, and the host supplies getActivity, which configureRecyclerView uses for resources.
 */
package com.dortatec.iop.manager.auth.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.base.list.RecyclerListView;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.manager.auth.list.AuthRecordAdapter;
import com.dortatec.iopcommon.R;

/**
 * 搜索授权/授权列表 View
 *
 */
public abstract class SearchAuthView extends RecyclerListView.BaseRecyclerListView<AuthRecord, AuthRecordAdapter> {

    @Override
    public void initViews(final View view) {
        super.initViews(view);

        setEmptyText(R.string.empty_auth_record);
    }

    @Override
    public AuthRecordAdapter createAdapter(LayoutInflater layoutInflater) {
        return new AuthRecordAdapter(layoutInflater);
    }

    @Override
    public void configureRecyclerView(Context context, RecyclerView recyclerView) {
        final DividerItemDecoration decor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // If this drawable cannot be loaded, a NullPointerException is thrown here instead of
        // adding a divider with no drawable.
        final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_height_8dp_transparent);
        if (drawable == null) {
            Intrinsics.throwNpe();
        }
        decor.setDrawable(drawable);
        recyclerView.addItemDecoration(decor);

        final Resources resources = getActivity().getResources();
        recyclerView.setPadding(0, resources.getDimensionPixelSize(R.dimen.dp8), 0, 0);
        // With clipToPadding off, rows scroll through the top padding instead of being cut off at
        // its edge.
        recyclerView.setClipToPadding(false);
    }
}
