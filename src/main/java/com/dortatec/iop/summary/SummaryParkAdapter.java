/*
 * Shows a list of data items under a single header row and hands all view filling to an
 * ItemBinder. The parent adapter counts the data items; this class adds the header at position 0
 * and shifts positions by one when it fetches an item. Views are inflated through a provider that
 * is called for each new holder.
 */
package com.dortatec.iop.summary;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.summary.chart.SummaryItemHolder;
import com.dortatec.iop.widgets.adapter.DataListAdapter;
import com.dortatec.iopcommon.R;

import kotlin.jvm.functions.Function0;

public final class SummaryParkAdapter<D>
        extends DataListAdapter<RecyclerView.ViewHolder, D> {

    public static final Companion Companion = new Companion();

    private final ItemBinder<D> itemBinder;

    /**
     * Called each time a holder is created, so the inflater can be supplied lazily.
     */
    private final Function0<LayoutInflater> inflaterProvider;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 gets the header layout, and every other type gets the child layout.
        switch (viewType) {
            case 0: {
                View itemView = inflaterProvider.invoke().inflate(R.layout.item_recycler_summary_park_header, parent, false);
                holder = new ParkHeaderViewHolder(itemView);
                break;
            }
            default: {
                View itemView = inflaterProvider.invoke().inflate(R.layout.item_recycler_summary_park_child, parent, false);
                holder = new SummaryItemHolder(itemView);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data rows are offset by the header, so position 3 binds getItem(2).
        if (position < getHeaderCount()) {
            // The instanceof checks skip binding when a holder's type does not match its position.
            if (holder instanceof ParkHeaderViewHolder) {
                itemBinder.bindHeader((ParkHeaderViewHolder) holder);
            }
        } else {
            if (holder instanceof SummaryItemHolder) {
                itemBinder.bindItem((SummaryItemHolder) holder, getItem(position - getHeaderCount()));
            }
        }
    }

    public SummaryParkAdapter(ItemBinder<? super D> binder, LayoutInflater inflater) {
        this(binder, () -> inflater);
    }

    public SummaryParkAdapter(ItemBinder<? super D> itemBinder,
                              Function0<? extends LayoutInflater> inflaterProvider) {
        this.itemBinder = (ItemBinder<D>) itemBinder;
        this.inflaterProvider = (Function0<LayoutInflater>) inflaterProvider;
    }

    @Override
    public int getItemCount() {
        // With no data the count is 0, so the header never shows on its own; five items give six
        // rows.
        return getDataCount() == 0 ? 0 : getHeaderCount() + getDataCount();
    }

    private int getDataCount() {
        // The parent's count, taken here as the number of data items.
        return super.getItemCount();
    }

    private int getHeaderCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, which matches a header count of 1; changing
        // getHeaderCount also means changing this.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Callback that fills the header row and each data row. The adapter passes it only holders of
     * the matching type.
     */
    public interface ItemBinder<D> {

        void bindHeader(ParkHeaderViewHolder holder);

        void bindItem(SummaryItemHolder holder, D item);

    }

    public static final class Companion {
        private Companion() {
        }
    }
}
