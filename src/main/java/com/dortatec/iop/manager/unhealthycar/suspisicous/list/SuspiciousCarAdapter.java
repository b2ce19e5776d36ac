/*
 * Binds SuspiciousCar records into list rows. Each row shows the plate and four
 * SuspiciousCountView counters.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.list;

import android.view.LayoutInflater;

import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.widgets.adapter.CachedViewHolder;
import com.dortatec.iop.widgets.adapter.DataBindingAdapter;
import com.dortatec.iopcommon.R;

public final class SuspiciousCarAdapter extends DataBindingAdapter<SuspiciousCar> {

    /**
     * Stored but not read by bindItem.
     */
    private final LayoutInflater capturedInflater;

    SuspiciousCarAdapter(LayoutInflater capturedInflater, LayoutInflater inflater, int resId) {
        super(inflater, resId, null, 4, null);
        this.capturedInflater = capturedInflater;
    }

    @Override
    public void bindItem(CachedViewHolder holder, int position, SuspiciousCar record) {
        holder.setText2(R.id.plate, record.getPlate());
        ((SuspiciousCountView) holder.findView(R.id.free_access)).setCount(record.getFreeAccess());
        ((SuspiciousCountView) holder.findView(R.id.free_open)).setCount(record.getFreeOpen());
        ((SuspiciousCountView) holder.findView(R.id.no_in)).setCount(record.getNoIn());
        ((SuspiciousCountView) holder.findView(R.id.no_out)).setCount(record.getNoOut());
    }
}
