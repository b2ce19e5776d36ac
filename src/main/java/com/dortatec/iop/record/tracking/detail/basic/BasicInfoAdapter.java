/*
 * Binds a list of VehicleBasicInfo records to RecyclerView rows, inflating item_basic_info for
 * each row and leaving field display to BasicInfoItemHolder. Tapping a row opens
 * BasicInfoDetailActivity for that record, using the Context given at construction.
 */
package com.dortatec.iop.record.tracking.detail.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

public final class BasicInfoAdapter extends DataListAdapter<BasicInfoItemHolder, VehicleBasicInfo> {
    final LayoutInflater inflater;
    final Context context;

    @Override
    public BasicInfoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to parent.
        View view = this.inflater.inflate(R.layout.item_basic_info, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new BasicInfoItemHolder(view);
    }

    @Override
    public void onBindViewHolder(BasicInfoItemHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bind((VehicleBasicInfo) getItem(position));
        // A new listener is set on every bind and replaces the one left from the row's previous
        // item. It calls getItem again at click time with the position captured here, rather than
        // reusing the object just bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BasicInfoDetailActivity.Companion.start(context, (VehicleBasicInfo) getItem(position));
            }
        });
    }

    BasicInfoAdapter(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
        this.context = context;
    }
}
