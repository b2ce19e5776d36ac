// Stand-in for githang's HiRecyclerAdapter: wraps another RecyclerView adapter and puts header rows
// before and footer rows after its items; changes of the wrapped adapter refresh the whole list.
package com.githang.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class HiRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE / 2;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2 + 100000;

    private final RecyclerView.Adapter wrapperAdapter;

    public HiRecyclerAdapter(RecyclerView.Adapter wrapperAdapter) {
        this.wrapperAdapter = wrapperAdapter;
        wrapperAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getWrapperAdapter() {
        return wrapperAdapter;
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }

    public final int getContentCount() {
        return wrapperAdapter.getItemCount();
    }

    /** Index in the wrapped adapter of an adapter position; negative for header rows and NO_POSITION. */
    public final int getContentPosition(int position) {
        return position < 0 ? position : position - getHeaderCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getContentCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER + position;
        }
        int content = position - getHeaderCount();
        if (content < getContentCount()) {
            return wrapperAdapter.getItemViewType(content);
        }
        return TYPE_FOOTER + content - getContentCount();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_FOOTER) {
            return onCreateHeaderHolder(parent, viewType);
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + 100000) {
            return onCreateFooterHolder(parent, viewType);
        }
        return wrapperAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int content = position - getHeaderCount();
        if (content < 0) {
            onBindHeaderHolder(holder, position);
        } else if (content < getContentCount()) {
            wrapperAdapter.onBindViewHolder(holder, content);
        } else {
            onBindFooterHolder(holder, content - getContentCount());
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateFooterHolder(ViewGroup parent, int viewType);

    protected abstract void onBindFooterHolder(RecyclerView.ViewHolder holder, int position);
}
