/*
 * Holds a row view and sets the text of its TextView with id text. Every layout used with it must
 * contain that view, or findViewById yields null.
 */
package com.dortatec.iop.widgets.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iopcommon.R;

public final class TextItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView textView;

    public TextItemViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.text);
    }

    public final void bindText(final String dateString) {
        textView.setText(dateString);
    }

}
