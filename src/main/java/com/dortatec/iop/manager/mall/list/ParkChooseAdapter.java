/*
 * Supplies the row views for a list of MallPark items through the SnippetAdapter item-creator
 * contract. createHolder inflates a row and registers its subviews, and bindData fills those
 * subviews from one park. A park that is not rentable shows the not-rentable marker next to a
 * disabled name, and a positive wait-review count appears as a badge.
 */
package com.dortatec.iop.manager.mall.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.mall.objects.MallPark;
import com.dortatec.iopcommon.R;
import com.githang.android.snippet.adapter.ItemCreator;
import com.githang.android.snippet.adapter.SnippetAdapter;

public final class ParkChooseAdapter implements ItemCreator<MallPark, SnippetAdapter.SnippetItemHolder> {

    /**
     * Used both to inflate each row and to build its holder.
     */
    private final Context context;

    public ParkChooseAdapter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public SnippetAdapter.SnippetItemHolder createHolder(int position, ViewGroup parent) {
        return inflateHolder(position, parent);
    }

    @Override
    public void bindData(int position, SnippetAdapter.SnippetItemHolder holder, MallPark item) {
        bindHolder(position, holder, item);
    }

    public SnippetAdapter.SnippetItemHolder inflateHolder(int position, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // The row is inflated against the parent for its layout params but not attached, leaving
        // it to the list to add the view.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_list_mall_choose, parent, false);
        final SnippetAdapter.SnippetItemHolder holder = new SnippetAdapter.SnippetItemHolder(context, itemView);
        // bindHolder looks up exactly these three ids on the holder, so each one it reads has to
        // be registered here.
        holder.hold(R.id.not_rentable);
        holder.hold(R.id.name);
        holder.hold(R.id.badge);
        holder.setChoiceId(R.id.name);
        return holder;
    }

    public void bindHolder(int position, SnippetAdapter.SnippetItemHolder holder, MallPark item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "park");

        final View notRentable = (View) holder.get(R.id.not_rentable);
        final TextView name = (TextView) holder.get(R.id.name);
        final TextView badge = (TextView) holder.get(R.id.badge);

        Intrinsics.checkExpressionValueIsNotNull((Object) notRentable, "notRentable");
        // The marker is the inverse of rentability: a rentable park hides it (GONE), a
        // non-rentable park shows it.
        notRentable.setVisibility(!item.isRentable() ? View.VISIBLE : View.GONE);
        Intrinsics.checkExpressionValueIsNotNull((Object) name, "name");
        name.setText(item.getTransientKey());
        // A non-rentable park gets a disabled name, which pairs with the marker shown above.
        name.setEnabled(item.isRentable());
        // Only a count above zero shows the badge, so a count of 3 displays "3" while 0 or a
        // negative count hides it; both branches set visibility, so the badge never keeps whatever
        // state the holder showed before.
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
