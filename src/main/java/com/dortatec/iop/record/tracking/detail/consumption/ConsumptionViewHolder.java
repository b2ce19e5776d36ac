/*
 * Binds one ParkingOrder to a consumption row. The constructor keeps the row's Context and looks
 * up the icon and five text views once. bind then loads the order's icon through ImageLoader and
 * fills in card name, validity range, quantity, formatted amount and parking name.
 */
package com.dortatec.iop.record.tracking.detail.consumption;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatec.iop.api.services.mall.objects.ParkingOrder;
import com.dortatec.iop.support.image.ImageLoader;
import com.dortatec.iop.support.util.NumberFormatter;
import com.dortatec.iopcommon.R;

public final class ConsumptionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept for image loading and for resolving the validity format string in bind.
     */
    private final Context context;
    private final ImageView iconView;
    private final TextView cardNameView;
    private final TextView validityView;
    private final TextView quantityView;
    private final TextView amountView;
    private final TextView parkingNameView;

    public ConsumptionViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        cardNameView = (TextView) itemView.findViewById(R.id.card_name);
        validityView = (TextView) itemView.findViewById(R.id.validity_period);
        quantityView = (TextView) itemView.findViewById(R.id.quantity);
        amountView = (TextView) itemView.findViewById(R.id.amount);
        parkingNameView = (TextView) itemView.findViewById(R.id.tv_parking_name);
    }

    public void bind(ParkingOrder order) {
        ImageLoader.INSTANCE.loadWithFallback(context, order.getIcoType(), iconView);
        cardNameView.setText(order.getCardName());
        // Both dates are inserted into the format_from_to string resource as its two arguments.
        validityView.setText(context.getString(R.string.format_from_to, order.getExpireStart(), order.getExpireEnd()));
        // Converted to a String first, because TextView.setText with an int treats the value as a
        // string resource id.
        quantityView.setText(String.valueOf(order.getCounts()));
        amountView.setText(NumberFormatter.INSTANCE.formatPrice(order.getAmount()));
        parkingNameView.setText(order.getParkingName());
    }
}
