/*
 * Holds the three text views of a park summary table's header row. They are looked up once in the
 * constructor, so bindLabels only has to set text. SummaryParkAdapter uses this holder for its
 * first row.
 */
package com.dortatec.iop.summary;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iopcommon.R;

public final class ParkHeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView leftLabel;
    private final TextView middleLabel;
    private final TextView rightLabel;

    public ParkHeaderViewHolder(View itemView) {
        super(itemView);
        this.leftLabel = itemView.findViewById(R.id.header_left);
        this.middleLabel = itemView.findViewById(R.id.header_middle);
        this.rightLabel = itemView.findViewById(R.id.header_right);
    }

    /**
     * Each argument must be a string resource id, because setText(int) resolves it, and an unknown
     * id throws when the row is bound.
     */
    public final void bindLabels(@StringRes int left, @StringRes int middle,
                                 @StringRes int right) {
        leftLabel.setText(left);
        middleLabel.setText(middle);
        rightLabel.setText(right);
    }

}
