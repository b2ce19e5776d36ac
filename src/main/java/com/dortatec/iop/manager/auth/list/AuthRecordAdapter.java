/*
 * Adapter that inflates item_recycler_auth_record for each row and wraps the inflated view in an
 * AuthRecordViewHolder.
 */
package com.dortatec.iop.manager.auth.list;

import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.widgets.adapter.InflatingClickAdapter;
import com.dortatec.iopcommon.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 授权记录列表适配器
 *
 */
public final class AuthRecordAdapter extends InflatingClickAdapter<AuthRecord> {

    public AuthRecordAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.item_recycler_auth_record);
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    }

    @Override
    public AuthRecordViewHolder newHolder(View itemView) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        // A new holder is created for each inflated item view, so every holder starts with an
        // empty park cache.
        return new AuthRecordViewHolder(itemView);
    }
}
