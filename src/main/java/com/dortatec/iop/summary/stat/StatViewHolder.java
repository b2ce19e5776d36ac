/*
 * Holds the four text views of a stat list row and fills them in bind. The fourth view shows a
 * holiday name in the holiday color, or the default text in light grey when there is no holiday.
 */
package com.dortatec.iop.summary.stat;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iopcommon.R;

public final class StatViewHolder extends RecyclerView.ViewHolder {
    private final TextView leftText;
    private final TextView middleText;
    private final TextView rightText;
    private final TextView holidayText;

    public StatViewHolder(View view) {
        super(view);
        View textView = view.findViewById(R.id.left);
        this.leftText = (TextView) textView;
        textView = view.findViewById(R.id.middle);
        this.middleText = (TextView) textView;
        textView = view.findViewById(R.id.right);
        this.rightText = (TextView) textView;
        textView = view.findViewById(R.id.holiday);
        this.holidayText = (TextView) textView;
    }

    public final void bind(String left, String middle, String right, String holiday,
                           String defaultText) {
        this.leftText.setText(left);
        this.middleText.setText(middle);
        this.rightText.setText(right);
        // TextUtils.isEmpty is true for both null and "", so either one falls through to the
        // default text.
        if (!TextUtils.isEmpty(holiday)) {
            this.holidayText.setText(holiday);
            // Both branches set the color, so a recycled holder never keeps the holiday color from
            // an earlier row.
            this.holidayText.setTextColor(ResourcesCompat.getColor(this.holidayText.getResources(), R.color.holiday, null));
            return;
        }

        this.holidayText.setText(defaultText);
        this.holidayText.setTextColor(ResourcesCompat.getColor(this.holidayText.getResources(), R.color.text_light_grey, null));
    }
}
