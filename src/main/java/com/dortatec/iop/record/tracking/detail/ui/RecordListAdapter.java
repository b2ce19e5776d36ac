/*
 * Sectioned RecyclerView adapter that shows parking records under text headers. The base class
 * asks for holders through onCreateHeaderViewHolder and onCreateViewHolder and binds them through
 * bindHeaderHolder and bindItemHolder; each of these forwards to a typed helper. The casts in
 * those helpers hold only while headers get a TextItemViewHolder and items get a
 * ParkRecordViewHolder. A header shows the record's localPath, and tapping a row opens the traffic
 * detail screen for that row's record.
 */
package com.dortatec.iop.record.tracking.detail.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.record.RecordRouter;
import com.dortatec.iop.widgets.recycler.IdentifiedItem;
import com.dortatec.iop.widgets.recycler.SectionedAdapter;
import com.dortatec.iop.widgets.recycler.TextItemViewHolder;
import com.dortatec.iopcommon.R;

public final class RecordListAdapter extends SectionedAdapter {

    final LayoutInflater inflater;
    final Context context;


    RecordListAdapter(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
        this.context = context;
    }

    public ParkRecordViewHolder inflateRecordHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Passing parent with attachToRoot false lets the row's layout params apply while leaving
        // it to the RecyclerView to add the view.
        final View view = this.inflater.inflate(R.layout.item_recycler_park_record, parent, false);
        ParkRecordViewHolder.Companion companion = ParkRecordViewHolder.companion;
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        final ParkRecordViewHolder parkRecordViewHolder = new ParkRecordViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The position is read at click time through getAdapterPosition rather than
                // captured when the holder is made, because one holder is rebound to many rows.
                RecordRouter.INSTANCE.openTrafficDetail(RecordListAdapter.this.context, (ParkRecord) RecordListAdapter.this.getItem(parkRecordViewHolder.getAdapterPosition()));
            }
        });
        return parkRecordViewHolder;
    }

    public TextItemViewHolder inflateHeaderHolder(ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = this.inflater.inflate(R.layout.item_recycler_record_date_header, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new TextItemViewHolder(view);
    }

    @Override
    public void bindHeaderHolder(RecyclerView.ViewHolder holder, IdentifiedItem item) {
        // The item is cast to ParkRecord, so every header item the base class hands over must
        // itself be a ParkRecord.
        bindHeader((TextItemViewHolder) holder, (ParkRecord) item);
    }

    @Override
    public void bindItemHolder(RecyclerView.ViewHolder holder, IdentifiedItem item, int position) {
        bindRecord((ParkRecordViewHolder) holder, (ParkRecord) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return inflateHeaderHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateRecordHolder(parent, viewType);
    }

    /**
     * position is ignored; what a row shows depends only on the record.
     */
    protected void bindRecord(ParkRecordViewHolder holder, ParkRecord value, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(value, "value");
        holder.bind(value);
    }

    protected void bindHeader(TextItemViewHolder holder, ParkRecord record) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(record, "record");
        // localPath is the month text that RecordListPresenter stamps on each record, so the
        // header shows that record's month label.
        holder.bindText(record.getLocalPath());
    }
}
