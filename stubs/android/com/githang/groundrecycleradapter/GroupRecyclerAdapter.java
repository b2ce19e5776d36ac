// Stand-in for githang GroupRecyclerAdapter: shows a list of groups in a RecyclerView, each as a title
// row followed by its child rows.
package com.githang.groundrecycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public enum ItemType {
        GROUP_TITLE, CHILD
    }

    /** Where an adapter position falls: its group, and its child in that group (-1 for the title row). */
    public static final class Position {
        public final int group;
        public final int child;

        Position(int group, int child) {
            this.group = group;
            this.child = child;
        }
    }

    private final List<G> groups;

    public GroupRecyclerAdapter(List<G> groups) {
        this.groups = groups;
    }

    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public Position getItemPosition(int adapterPosition) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            int size = 1 + getChildCount(getGroup(group));
            if (adapterPosition >= start && adapterPosition < start + size) {
                return new Position(group, adapterPosition - start - 1);
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("No item at " + adapterPosition);
    }

    public ItemType getItemType(int adapterPosition) {
        return getItemPosition(adapterPosition).child == -1 ? ItemType.GROUP_TITLE : ItemType.CHILD;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += 1 + getChildCount(getGroup(group));
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ItemType.GROUP_TITLE.ordinal() ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Position itemPosition = getItemPosition(position);
        if (itemPosition.child == -1) {
            onBindGroupViewHolder((GVH) holder, itemPosition.group);
        } else {
            onBindChildViewHolder((CVH) holder, itemPosition.group, itemPosition.child);
        }
    }

    protected abstract int getChildCount(G group);

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

    protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);
}
