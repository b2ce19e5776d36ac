/*
 * Opens the traffic detail for the record under a clicked row. The record is looked up from the
 * adapter by the holder's position at the moment of the click, and the adapter's context is used
 * to open the detail.
 */
package com.dortatec.iop.record.traffic;

import android.view.View;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.record.RecordRouter;

final class ParkRecordClickListener implements View.OnClickListener {

    final ParkRecordViewHolder holder;

    final ParkRecordAdapter adapter;

    @Override
    public final void onClick(final View view) {
        final ParkRecord one = (ParkRecord) this.adapter.getItem(this.holder.getAdapterPosition());
        RecordRouter.INSTANCE.openTrafficDetail(ParkRecordAdapter.getContext(this.adapter), one);
    }

    ParkRecordClickListener(ParkRecordViewHolder holder, ParkRecordAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

}
