/*
 * Binds one FleetPark to a selection row. The row shows the park's name and is enabled only when
 * the park is supported, so unsupported parks appear disabled in the list.
 */
package com.dortatec.iop.manager.fleet.list;

import android.content.Context;
import android.widget.TextView;

import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.base.activity.SelectionItemCreator;
import com.dortatec.iopcommon.R;

import kotlin.jvm.internal.Intrinsics;

public final class ParkAdapter extends SelectionItemCreator<FleetPark> {

    public ParkAdapter(final Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void bindHolder(final int position,
            final com.githang.android.snippet.adapter.SnippetAdapter.SnippetItemHolder holder,
            final FleetPark item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        final TextView text = (TextView) holder.get(R.id.text);
        Intrinsics.checkExpressionValueIsNotNull(text, "text");
        text.setText(item.getParkName());
        text.setEnabled(item.isSupported());
    }
}
