/*
 * Binds a list of items into RecyclerView rows inflated from one layout and tracks which rows are
 * selected as a set of adapter positions. Click listeners picked by the choice mode are attached
 * once, when a holder is created. Each click updates the position set and calls
 * notifyDataSetChanged, so every visible row is rebound through bindHolder. bindHolder sets the
 * checked state on Checkable row views, then hands the item to the subclass's bindItem. The
 * selection is kept as positions, not items, and is read back by mapping those positions onto
 * getItems.
 */
package com.dortatec.iop.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.dortatec.iop.widgets.adapter.DataListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class SelectableAdapter<T> extends DataListAdapter<RecyclerView.ViewHolder, T> {
    private final LayoutInflater inflater;
    private final int itemLayout;
    private final ChoiceMode choiceMode;
    /**
     * Positions of selected rows. In SINGLE mode a tap leaves exactly one entry, in MULTIPLE mode
     * a tap toggles one entry, and setSelectedPositions replaces the whole set.
     */
    private final HashSet<Integer> selectedPositions;

    public enum ChoiceMode {
        NONE,
        SINGLE,
        MULTIPLE;
    }

    public SelectableAdapter(LayoutInflater inflater, int itemLayout, ChoiceMode choiceMode) {
        this.inflater = inflater;
        this.itemLayout = itemLayout;
        this.choiceMode = choiceMode;
        this.selectedPositions = new HashSet<>();
    }

    /**
     * 获取选中的单个条目, 如果有多个选中，则返回其中一个
     */
    public final T getSelectedItem() {
        // With more than one position selected, the item returned is whichever position the
        // HashSet yields first, which is not tied to list order.
        return selectedPositions.isEmpty() ? null : getItem(CollectionsKt.first(selectedPositions));
    }

    public final List<T> getSelectedItems() {
        Iterable<T> items = getItems();
        Collection<T> selected = new ArrayList<>();
        // Counts through getItems so each item is matched to its position. The result keeps list
        // order, so positions {3, 0} give item 0 and then item 3.
        int i = 0;
        for (T item : items) {
            if (selectedPositions.contains(i++)) {
                selected.add(item);
            }
        }
        return (List<T>) selected;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a SparseViewHolder made by
        // createHolder.
        bindHolder((SparseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public abstract void bindItem(SparseViewHolder holder, T item);

    public final void bindHolder(SparseViewHolder holder, int position) {
        if (holder.itemView instanceof Checkable) {
            ((Checkable) holder.itemView).setChecked(selectedPositions.contains(position));
        }
        bindItem(holder, getItem(position));
    }

    public final SparseViewHolder createHolder(ViewGroup parent, int viewType) {
        final SparseViewHolder holder = new SparseViewHolder(inflater.inflate(itemLayout, parent, false));
        switch (choiceMode) {
            case NONE:
                // Rows in NONE mode take no taps or focus, but a selection can still be set
                // through setSelectedPositions.
                holder.itemView.setFocusable(false);
                holder.itemView.setFocusableInTouchMode(false);
                holder.itemView.setClickable(false);
                break;
            case SINGLE:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Clearing before adding keeps one selected position, so tapping row 4
                        // after row 2 leaves {4}.
                        selectedPositions.clear();
                        selectedPositions.add(holder.getAdapterPosition());
                        // Rebinding every row lets the previously checked row uncheck as well as
                        // the new one check.
                        notifyDataSetChanged();
                    }
                });
                break;
            case MULTIPLE:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The position is read at click time, so the holder's current position is
                        // used rather than the one it had when created.
                        final int position = holder.getAdapterPosition();
                        if (selectedPositions.contains(position)) {
                            selectedPositions.remove(position);
                        } else {
                            selectedPositions.add(position);
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
        }
        return holder;
    }

    public final void setSelectedPositions(Set<Integer> positionSet) {
        selectedPositions.clear();
        // notifyDataSetChanged refreshes the checked state of every visible row to match the new
        // set.
        selectedPositions.addAll(positionSet);
        notifyDataSetChanged();
    }
}
