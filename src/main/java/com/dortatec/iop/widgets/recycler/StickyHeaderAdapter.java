/*
 * Adapter whose header rows show a text item's String value, grouped by item id for the
 * sticky-header decoration. Header views are inflated from headerLayoutId, which defaults to a
 * shared header layout, and wrapped in a TextItemViewHolder. bindHeaderHolder then sets the text
 * from the item at the header's position. Item rows come from the InflatingClickAdapter base.
 */
package com.dortatec.iop.widgets.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.dortatec.iop.widgets.adapter.InflatingClickAdapter;
import com.dortatec.iopcommon.R;

public abstract class StickyHeaderAdapter<V extends TextItem>
        extends InflatingClickAdapter<V> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * The layout must contain a TextView with id text, which TextItemViewHolder looks up.
     */
    private final int headerLayoutId;

    public StickyHeaderAdapter(LayoutInflater inflater, int itemLayoutId) {
        this(inflater, itemLayoutId, R.layout.item_recycler_record_date_header);
    }

    public StickyHeaderAdapter(LayoutInflater inflater, int itemLayoutId, int headerLayoutId) {
        super(inflater, itemLayoutId);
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
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateHeaderViewHolder returning the holder built by
        // createHeaderHolder, so overriding one without the other breaks it.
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
        holder.bindText(getItem(position).getItemValue());
    }
}
