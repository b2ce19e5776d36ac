/*
 * Base adapter for a sticky-header list in which each item carries its own section id. The header
 * id for a position is that item's getItemId, so consecutive items with the same id share one
 * header: ids 3, 3, 7 give two headers. Binding of both item rows and header rows is delegated to
 * subclasses, which receive the item at that position.
 */
package com.dortatec.iop.widgets.recycler;

import android.support.v7.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.dortatec.iop.widgets.adapter.DataListAdapter;

public abstract class SectionedAdapter<V extends IdentifiedItem<?>,
        HeaderHolder extends RecyclerView.ViewHolder,
        ItemHolder extends RecyclerView.ViewHolder
        > extends DataListAdapter<ItemHolder, V>
        implements StickyRecyclerHeadersAdapter<HeaderHolder> {

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        bindItemHolder(holder, getItem(position), position);
    }

    @Override
    public long getHeaderId(int position) {
        return getItem(position).getItemId();
    }

    @Override
    public void onBindHeaderViewHolder(final HeaderHolder holder, final int position) {
        bindHeaderHolder(holder, getItem(position));
    }

    protected abstract void bindItemHolder(ItemHolder holder, final V value, final int position);

    protected abstract void bindHeaderHolder(HeaderHolder holder, final V value);

}
