/*
 * Binds one AuthRecord2 to a log row. The six text views are looked up once when the holder is
 * created. On each reuse, bind copies the record's creation time, validity window, card type name,
 * combined status and parking name into them.
 */
package com.dortatec.iop.record.tracking.detail.auth;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.api.services.auth.objects.AuthRecord2;
import com.dortatec.iopcommon.R;

import java.text.MessageFormat;

public final class AuthLogViewHolder extends RecyclerView.ViewHolder {

    private final TextView createTimeView;
    private final TextView startTimeView;
    private final TextView endTimeView;
    private final TextView cardNameView;
    private final TextView statusView;
    private final TextView parkingNameView;

    public AuthLogViewHolder(View itemView) {
        super(itemView);
        createTimeView = (TextView) itemView.findViewById(R.id.create_time);
        startTimeView = (TextView) itemView.findViewById(R.id.start_time);
        endTimeView = (TextView) itemView.findViewById(R.id.end_time);
        cardNameView = (TextView) itemView.findViewById(R.id.card_name);
        statusView = (TextView) itemView.findViewById(R.id.operation_status);
        parkingNameView = (TextView) itemView.findViewById(R.id.tv_parking_name);
    }

    public void bind(AuthRecord2 log) {
        createTimeView.setText(log.getCreatedOn());
        startTimeView.setText(log.getValidBeginTime());
        endTimeView.setText(log.getValidEndTime());
        cardNameView.setText(log.getCardTypeName());
        // Joins log type and card status with a colon, so "A" and "B" give "A:B". MessageFormat
        // writes a null argument as the text null.
        statusView.setText(MessageFormat.format("{0}:{1}", log.getLogType(), log.getCardStatus()));
        parkingNameView.setText(log.getParkingName());
    }
}
