/*
 * Adapts park records to a sectioned list made of header rows and record rows. The
 * SectionedAdapter base class calls bindHeaderHolder and bindItemHolder with the record for each
 * row. This class only inflates the two row layouts and fills them. Each record row gets a click
 * listener that opens that record's traffic detail, using the context stored here.
 */
package com.dortatec.iop.record.traffic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.widgets.recycler.SectionedAdapter;
import com.dortatec.iop.widgets.recycler.TextItemViewHolder;
import com.dortatec.iopcommon.R;

/**
 * 描述：车辆通行记录适配
 * <p>
 */
public final class ParkRecordAdapter extends SectionedAdapter<ParkRecord, TextItemViewHolder, ParkRecordViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;

    // 供点击监听器取得上下文
    public static final Context getContext(ParkRecordAdapter adapter) {
        return adapter.context;
    }

    public ParkRecordAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public TextItemViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_recycler_record_date_header, parent, false);
        return new TextItemViewHolder(view);
    }

    @Override
    protected void bindHeaderHolder(TextItemViewHolder holder, ParkRecord one) {
        // The header shows the getLocalPath value of the record that the base adapter passes for
        // the section.
        holder.bindText(one.getLocalPath());
    }

    @Override
    public ParkRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_park_record, parent, false);
        final ParkRecordViewHolder holder = new ParkRecordViewHolder(view);
        // One listener is created per holder, once; on every click it looks up the record at the
        // holder's current position, so recycled rows open the right record.
        holder.itemView.setOnClickListener(new ParkRecordClickListener(holder, this));
        return holder;
    }

    @Override
    protected void bindItemHolder(ParkRecordViewHolder holder, ParkRecord one, int position) {
        holder.bind(one);
    }

}
