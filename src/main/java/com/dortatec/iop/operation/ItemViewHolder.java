package com.dortatec.iop.operation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iopcommon.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView functionView;

    public ItemViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.function);
        functionView = (TextView) findViewById;
    }


    /**
     * The icon sits above the text at its intrinsic size. It may be a BadgeDrawable the presenter
     * toggles later, so the same instance is shown.
     */
    public final void bind(MenuItem item) {
        functionView.setText(item.getTitle());
        functionView.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
    }

}
