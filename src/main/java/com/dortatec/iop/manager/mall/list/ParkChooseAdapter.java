package com.dortatec.iop.manager.mall.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.mall.objects.MallPark;
import com.dortatec.iopcommon.R;

/**
 * Adapter for the park-choice list: each row shows the park's transient key, a not-rentable
 * marker, and a badge with the count of records waiting for review.
 */
public final class ParkChooseAdapter implements com.githang.android.snippet.a.b_2 {

    private final Context context;

    public ParkChooseAdapter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public com.githang.android.snippet.a.c_2 a(int position, ViewGroup parent) {
        return (com.githang.android.snippet.a.c_2) createHolder(position, parent);
    }

    @Override
    public void a(int position, com.githang.android.snippet.a.c_2 holder, Object item) {
        bindHolder(position, (com.githang.android.snippet.a.a_2.b_2) holder, (MallPark) item);
    }

    /**
     * Registers the three child views on the holder so bindHolder can fetch them by id; the name
     * view is set as the choice view, so tapping the name selects the row.
     */
    public com.githang.android.snippet.a.a_2.b_2 createHolder(int position, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_list_mall_choose, parent, false);
        final com.githang.android.snippet.a.a_2.b_2 holder = new com.githang.android.snippet.a.a_2.b_2(context, itemView);
        holder.a(R.id.not_rentable);
        holder.a(R.id.name);
        holder.a(R.id.badge);
        holder.setChoiceId(R.id.name);
        return holder;
    }

    public void bindHolder(int position, com.githang.android.snippet.a.a_2.b_2 holder, MallPark item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "park");

        // Views are looked up through the holder on every bind, which works because createHolder
        // registered exactly these ids.
        final View notRentable = (View) holder.b(R.id.not_rentable);
        final TextView name = (TextView) holder.b(R.id.name);
        final TextView badge = (TextView) holder.b(R.id.badge);

        Intrinsics.checkExpressionValueIsNotNull((Object) notRentable, "notRentable");
        notRentable.setVisibility(!item.isRentable() ? View.VISIBLE : View.GONE);
        Intrinsics.checkExpressionValueIsNotNull((Object) name, "name");
        name.setText(item.getTransientKey());
        // A park that cannot be rented keeps its name visible but disabled, and the not-rentable
        // marker above is shown in its place.
        name.setEnabled(item.isRentable());
        // The badge appears only for a positive count; zero or a negative value hides it, so no
        // "0" badge is ever shown.
        if (item.getWaitReview() > 0) {
            Intrinsics.checkExpressionValueIsNotNull((Object) badge, "badge");
            badge.setText(String.valueOf(item.getWaitReview()));
            badge.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.checkExpressionValueIsNotNull((Object) badge, "badge");
            badge.setVisibility(View.GONE);
        }
    }
}
