/*
 * Holds one plate row for the plate list, keeping its DetailView found once by id so binding need
 * not search the item view again.
 */
package com.dortatec.iop.manager.auth.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortatec.iopcommon.R;

public final class DetailViewHolder extends RecyclerView.ViewHolder {

    private final DetailView detailView;

    public final DetailView getDetailView() {
        return this.detailView;
    }

    public DetailViewHolder(View view) {
        super(view);
        View found = view.findViewById(R.id.detail_view);
        this.detailView = (DetailView) found;
    }
}
