/*
 * Uses the same header scheme as StickyHeaderAdapter but is built on DataBindingAdapter and starts
 * from an empty ArrayList of items. Header ids come from each item's getItemId. Header views are
 * inflated from headerLayoutId into a TextItemViewHolder, and a header's text is the String value
 * of the item at its position.
 */
package com.dortatec.iop.widgets.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.dortatec.iop.widgets.adapter.DataBindingAdapter;
import com.dortatec.iopcommon.R;

public abstract class StickyHeaderListAdapter<V extends TextItem>
        extends DataBindingAdapter<V> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * The layout must contain a TextView with id text, or the header holder's text view is null.
     */
    private final int headerLayoutId;

    public StickyHeaderListAdapter(final LayoutInflater inflater, final int itemLayoutId) {
        this(inflater, itemLayoutId, R.layout.item_recycler_record_date_header);
    }

    public StickyHeaderListAdapter(final LayoutInflater inflater, final int itemLayoutId, final int headerLayoutId) {
        // Starts with an empty list, so getItem and getHeaderId have nothing to read until items
        // are added through the base class.
        super(inflater, itemLayoutId, new ArrayList<V>());
        this.headerLayoutId = headerLayoutId;
    }

    @Override
    public long getHeaderId(int position) {
        return getItem(position).getItemId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds only while onCreateHeaderViewHolder returns a TextItemViewHolder via createHeaderHolder.
        bindHeaderHolder((TextItemViewHolder) holder, position);
    }

    public TextItemViewHolder createHeaderHolder(final ViewGroup parent) {
        final View view = getInflater().inflate(headerLayoutId, parent, false);
        return new TextItemViewHolder(view);
    }

    /**
     * 绑定显示数据
     *
     * @param holder 持有者
     * @param position 索引位置
     */
    public void bindHeaderHolder(final TextItemViewHolder holder, final int position) {
        // Subclasses may override this to format header text; the default shows the item's value
        // unchanged.
        holder.bindText(getItem(position).getItemValue());
    }
}
