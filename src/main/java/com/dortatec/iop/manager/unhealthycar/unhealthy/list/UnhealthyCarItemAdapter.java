/*
 * Binds one car that needs attention into a list row: the type's icon, the plate, the day part of
 * the creation time and the memo. The row layout comes from the layout id given to the
 * constructor, and rows are filled through the holder's cached view lookups.
 */
package com.dortatec.iop.manager.unhealthycar.unhealthy.list;

import android.view.LayoutInflater;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.widgets.adapter.CachedViewHolder;
import com.dortatec.iop.widgets.adapter.DataBindingAdapter;
import com.dortatec.iopcommon.R;

public final class UnhealthyCarItemAdapter extends DataBindingAdapter<UnhealthyCar> {
    final LayoutInflater inflater;

    UnhealthyCarItemAdapter(LayoutInflater inflater, LayoutInflater parent, int layoutResId) {
        super(parent, layoutResId, null, 4, null);
        this.inflater = inflater;
    }

    @Override
    public void bindItem(CachedViewHolder holder, int itemIndex, UnhealthyCar unhealthyCar) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(unhealthyCar, "record");

        ImageView icon = (ImageView) holder.findView(R.id.icon);
        UnhealthyCar.UnhealthyType type = unhealthyCar.getType();
        // A car with no type gets the default icon, so a row never keeps the icon of a recycled
        // row.
        icon.setImageResource(type != null ? type.getIcon() : R.drawable.ic_default_icon);

        holder.setText2(R.id.plate, unhealthyCar.getVplNumber());

        // Only the part before the first space (the date) is shown
        String createTime = unhealthyCar.getCreateTime();
        // substringBefore returns the whole string when there is no space, so "A B" shows "A" and
        // "AB" shows "AB". A null time is passed on as null.
        holder.setText2(R.id.time, createTime != null ? StringsKt.substringBefore(createTime, ' ', createTime) : null);
        holder.setText2(R.id.memo, unhealthyCar.getMemo());

    }

}
