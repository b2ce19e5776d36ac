// Stand-in for githang androidsnippet's SnippetAdapter: a ListView adapter over a list, whose rows are
// made and filled by an ItemCreator. A row's choice view (SnippetItemHolder.setChoiceId) shows whether
// the list has the row checked.
package com.githang.android.snippet.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

public class SnippetAdapter<T, H extends ItemHolder> extends BaseAdapter {
    private final List<T> data = new ArrayList<>();
    private final ItemCreator<T, H> itemCreator;

    public SnippetAdapter(ItemCreator<T, H> itemCreator) {
        this.itemCreator = itemCreator;
    }

    public SnippetAdapter(List<? extends T> data, ItemCreator<T, H> itemCreator) {
        this(itemCreator);
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /** Replaces the rows; call notifyDataSetChanged afterwards. */
    public void setData(List<? extends T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            holder = itemCreator.createHolder(position, parent);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        itemCreator.bindData(position, holder, getItem(position));
        if (holder instanceof SnippetItemHolder && parent instanceof AbsListView) {
            View choiceView = ((SnippetItemHolder) holder).getChoiceView();
            if (choiceView != null) {
                boolean checked = ((AbsListView) parent).isItemChecked(position);
                choiceView.setActivated(checked);
                if (choiceView instanceof Checkable) {
                    ((Checkable) choiceView).setChecked(checked);
                }
            }
        }
        return convertView;
    }

    /** A row holder that keeps the row's views by id. */
    public static class SnippetItemHolder extends ItemHolder {
        private final Context context;
        private final SparseArray<View> views = new SparseArray<>();
        private int choiceId = View.NO_ID;

        public SnippetItemHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /** Looks the view up once and keeps it. */
        public void hold(int id) {
            get(id);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V get(int id) {
            View view = views.get(id);
            if (view == null) {
                view = getItemView().findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        /** The view that shows the row's checked state. */
        public void setChoiceId(int id) {
            choiceId = id;
        }

        View getChoiceView() {
            return choiceId == View.NO_ID ? null : get(choiceId);
        }
    }
}
